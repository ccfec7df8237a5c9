/*
 * A process-wide string key-value store backed by one lazily created HashMap. Ints are stored as
 * their decimal text and parsed back on read.
 */
package com.obdetix.ui;

import java.util.HashMap;

public class PageStore {
	private static HashMap<String,String> store = null;
	public static void put(String key,String value) {
		if(store == null) {
			store =  new HashMap<String,String>(); 
		}
		store.put(key, value);
	}
	
	public static void putInt(String key,int value) {
		if(store == null) {
			store =  new HashMap<String,String>(); 
		}
		store.put(key, value+"");
	}

	public static String get(String key) {
		if(store == null) {
			store =  new HashMap<String,String>(); 
		}
		// A missing key yields the empty string, never null.
		return store.containsKey(key)?store.get(key):"";
	}
	/**
	 * Returns -1 both for a missing key, because the empty string fails to parse, and for
	 * non-numeric text. A stored -1 therefore looks the same as an absent key.
	 */
	public static int getInt(String key) {
		int ret = -1;
		try {
			ret = Integer.parseInt(get(key));
		}
		catch (NumberFormatException e) {
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * This method does not create the map, so removing a key before any put does nothing.
	 */
	public static void remove(String key) {
		if(store != null) {
		store.remove(key);
		}
	}
	
	public static void clear() {
		if(store == null) {
			store =  new HashMap<String,String>(); 
		}
		store.clear();
	}
	
}
