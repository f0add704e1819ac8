package com.taurus.core.entity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class TArray implements ITArray {
	private final List<Object> data = new ArrayList<Object>();

	public static ITArray newInstance() {
		return new TArray();
	}

	public void addInt(int value) {
		data.add(value);
	}

	public void addTObject(ITObject value) {
		data.add(value);
	}

	public Integer getInt(int index) {
		return (Integer) data.get(index);
	}

	public ITObject getTObject(int index) {
		return (ITObject) data.get(index);
	}

	public Object get(int index) {
		return data.get(index);
	}

	public int size() {
		return data.size();
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
