/*
 * Thin wrappers around one shared Gson instance for turning objects into JSON and JSON into lists
 * or string-keyed maps. Empty input or a JSON null gives an empty, changeable collection instead
 * of null.
 */
package com.raldelia.driver.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtil {

	/**
	 * A Gson instance can be used from several threads, so one is shared.
	 */
	private static final Gson gson = new Gson();

	private GsonUtil() {
	}

	/**
	 * 对象转 JSON
	 */
	public static String GsonString(Object object) {
		return gson.toJson(object);
	}

	/**
	 * JSON 数组转 List（元素类型 cls）；空串得到空列表
	 */
	public static <T> List<T> GsonToList(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<>();
		}
		// Builds the List<cls> type at runtime; without it, erased generics would leave Gson's
		// generic map objects as elements.
		Type type = TypeToken.getParameterized(List.class, cls).getType();
		List<T> list = gson.fromJson(json, type);
		// Gson returns null for the literal "null". Malformed JSON is not caught here and reaches
		// the caller as Gson's JsonSyntaxException.
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * JSON 数组按数组类型解析后转为可修改的 List；空串得到空列表
	 */
	public static <T> List<T> GsonToList2(String json, Class<T[]> cls) {
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<>();
		}
		T[] array = gson.fromJson(json, cls);
		// Arrays.asList is fixed-size, so the copy into an ArrayList is what makes add and remove
		// work.
		return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
	}

	/**
	 * JSON 对象转 Map（值类型 cls）；空串得到空 Map
	 */
	public static <T> Map<String, T> GsonToMaps(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json)) {
			return new HashMap<>();
		}
		Type type = TypeToken.getParameterized(Map.class, String.class, cls).getType();
		Map<String, T> map = gson.fromJson(json, type);
		return map == null ? new HashMap<String, T>() : map;
	}
}
