/*
 * Maps ints to their decimal strings and returns the same String object for a value on every call.
 */
package com.rennovel.escaptain.cache;

import java.util.HashMap;

public final class IntStringCache {
	
	private HashMap strings;
	
	private static IntStringCache instance;
	
	public static IntStringCache getInstance() {
		if (instance == null) {
			instance = new IntStringCache();
		}
		return instance;
	}
	
	private IntStringCache() {
		strings = new HashMap();
		
		// Values 0 to 999 are filled at construction, and any other value is added on its first
		// get.
		for (int i = 0; i < 1000; i++) {
			strings.put(i, i + "");
		}
	}
	
	public String get(int value) {
		if (!strings.containsKey(value)) {
			strings.put(value, value + "");
		}
		
		return (String) strings.get(value);
	}
}
