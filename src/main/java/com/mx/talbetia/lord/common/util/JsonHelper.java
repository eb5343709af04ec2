/*
 * Converts between JSON text and the loose object trees the rest of the code reads. toJson writes
 * any object with one shared Gson. fromJson parses the text and rebuilds it through toObject,
 * which recurses into objects and arrays. Numbers and booleans become strings, so callers parse
 * them back, as ShopTask does with "code".
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

public class JsonHelper {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Reads JSON text into objects as LinkedHashTreeMap, arrays as ArrayList and plain values as
	 * their JSON text ("0" stays "0"), the form the screens cast and parse.
	 */
	public static Object fromJson(String json) {
		// Text that is not JSON makes the parser throw a runtime exception; ShopTask's background
		// step catches it and reports failure.
		return toObject(JsonParser.parseString(json));
	}

	private static Object toObject(JsonElement element) {
		if (element.isJsonObject()) {
			LinkedHashTreeMap<String, Object> map = new LinkedHashTreeMap<String, Object>();
			// Keys keep the order they have in the text, since LinkedHashTreeMap keeps insertion
			// order.
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), toObject(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(toObject(item));
			}
			return list;
		}
		// A JSON null, whether a value or an array item, becomes a Java null entry rather than
		// being dropped.
		return element.isJsonNull() ? null : element.getAsString();
	}
}
