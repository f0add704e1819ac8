package com.taurus.core.entity;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public interface ITArray {
	void addInt(int value);

	void addTObject(ITObject value);

	Integer getInt(int index);

	ITObject getTObject(int index);

	Object get(int index);

	int size();
}
