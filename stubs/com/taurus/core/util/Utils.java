package com.taurus.core.util;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class Utils {
	/** Copies every entry of src into dest; nested objects and arrays are copied too. */
	public static void objectCopyDeep(ITObject src, ITObject dest) {
		for (String key : src.getKeys()) {
			Object value = copy(src.get(key));
			if (value instanceof ITObject) {
				dest.putTObject(key, (ITObject) value);
			} else if (value instanceof ITArray) {
				dest.putTArray(key, (ITArray) value);
			} else if (value instanceof Boolean) {
				dest.putBoolean(key, (Boolean) value);
			} else if (value instanceof String) {
				dest.putString(key, (String) value);
			} else if (value instanceof Long) {
				dest.putLong(key, (Long) value);
			} else {
				dest.putInt(key, (Integer) value);
			}
		}
	}

	private static Object copy(Object value) {
		if (value instanceof ITObject) {
			ITObject copy = TObject.newInstance();
			objectCopyDeep((ITObject) value, copy);
			return copy;
		}
		if (value instanceof ITArray) {
			ITArray src = (ITArray) value;
			ITArray copy = TArray.newInstance();
			for (int i = 0; i < src.size(); i++) {
				Object item = copy(src.get(i));
				if (item instanceof ITObject) {
					copy.addTObject((ITObject) item);
				} else {
					copy.addInt((Integer) item);
				}
			}
			return copy;
		}
		return value;
	}
}
