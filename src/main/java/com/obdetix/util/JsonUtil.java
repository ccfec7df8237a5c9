/*
 * Copies a JSONObject of account names and login times into a map and reorders that map newest
 * first; sortMap returns a LinkedHashMap so iteration keeps the sorted order.
 */
package com.obdetix.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the saved account history, whose times map account names to login times.
 */
public final class JsonUtil {
	public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Values keep the types JSONObject gives them; sortMap only relies on their string
			// form.
			map.put(key, json.get(key));
		}
		return map;
	}

	/**
	 * Orders the entries by their time value, newest login first.
	 */
	public static Map<String, Object> sortMap(Map<String, Object> map) {
		List<Map.Entry<String, Object>> entries = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
			public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
				// Comparing b to a sorts in descending order: times 100 and 200 come out as 200,
				// 100. A value that is not a whole number makes parseLong throw
				// NumberFormatException.
				return Long.compare(Long.parseLong(String.valueOf(b.getValue())),
						Long.parseLong(String.valueOf(a.getValue())));
			}
		});
		Map<String, Object> sorted = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : entries) {
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}
}
