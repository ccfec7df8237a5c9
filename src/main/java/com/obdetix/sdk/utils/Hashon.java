/*
 * Converts a JSON object string into nested Java collections: fromJson parses the text, toMap
 * walks each key, and toValue recurses into objects and arrays. A NullPointerException during
 * parsing also yields an empty map.
 */
package com.obdetix.sdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON settings a game hands in (share and pay configs) into maps.
 */
public class Hashon {
	/**
	 * Objects become HashMaps and arrays ArrayLists; malformed JSON gives an empty map.
	 */
	public HashMap<String, Object> fromJson(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return new HashMap<String, Object>();
		} catch (NullPointerException e) {
			return new HashMap<String, Object>();
		}
	}

	private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Keys come from the JSONObject, so the HashMap holds no duplicates; their order is
			// not kept.
			map.put(key, toValue(json.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		// JSON null becomes Java null, so a present key can map to null. Strings, numbers and
		// booleans pass through as org.json returns them.
		return value == JSONObject.NULL ? null : value;
	}
}
