package com.taurus.core.entity;

import java.util.Set;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public interface ITObject {
	void putInt(String key, int value);

	void putBoolean(String key, boolean value);

	void putLong(String key, long value);

	void putString(String key, String value);

	void putTArray(String key, ITArray value);

	void putTObject(String key, ITObject value);

	/** Null when the key is absent. */
	Integer getInt(String key);

	/** Null when the key is absent or not a boolean. */
	Boolean getBoolean(String key);

	ITArray getTArray(String key);

	boolean containsKey(String key);

	Set<String> getKeys();

	Object get(String key);
}
