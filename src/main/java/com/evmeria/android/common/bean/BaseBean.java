package com.evmeria.android.common.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Map-like bean that holds one JSON object of a reply: nested objects are BaseBeans, arrays are
 * lists, other values are kept as parsed.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Keys are unique: set replaces the old value, and a null value is stored like any other.
	 */
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public Object get(String key) {
		return values.get(key);
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * True also for a key that holds null, where get gives null and getStr gives "".
	 */
	public boolean containKey(String key) {
		return values.containsKey(key);
	}

	/**
	 * Returns the value as text, or "" when the key is missing or holds null.
	 */
	public String getStr(String key) {
		Object value = values.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * Returns the value as an int, or 0 when it is missing or not a number.
	 */
	public int getInt(String key) {
		// Narrowing cast, so a value beyond int range wraps: 4294967297 becomes 1.
		return (int) getLong(key);
	}

	/**
	 * Returns the value as a long, or 0 when it is missing or not a number.
	 */
	public long getLong(String key) {
		Object value = values.get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			// Text such as " 12.9 " parses and truncates to 12; a missing value reaches here as ""
			// and gives 0.
			return (long) Double.parseDouble(getStr(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
