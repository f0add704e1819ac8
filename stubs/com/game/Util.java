package com.game;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import java.util.List;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class Util {
	public static ITArray toTArray(List<Integer> list) {
		ITArray array = TArray.newInstance();
		for (int value : list) {
			array.addInt(value);
		}
		return array;
	}
}
