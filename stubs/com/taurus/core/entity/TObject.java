package com.taurus.core.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class TObject implements ITObject {
	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public static ITObject newInstance() {
		return new TObject();
	}

	public void putInt(String key, int value) {
		data.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		data.put(key, value);
	}

	public void putLong(String key, long value) {
		data.put(key, value);
	}

	public void putString(String key, String value) {
		data.put(key, value);
	}

	public void putTArray(String key, ITArray value) {
		data.put(key, value);
	}

	public void putTObject(String key, ITObject value) {
		data.put(key, value);
	}

	public Integer getInt(String key) {
		return (Integer) data.get(key);
	}

	public Boolean getBoolean(String key) {
		Object value = data.get(key);
		return value instanceof Boolean ? (Boolean) value : null;
	}

	public ITArray getTArray(String key) {
		return (ITArray) data.get(key);
	}

	public boolean containsKey(String key) {
		return data.containsKey(key);
	}

	public Set<String> getKeys() {
		return data.keySet();
	}

	public Object get(String key) {
		return data.get(key);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.append('}').toString();
	}
}
