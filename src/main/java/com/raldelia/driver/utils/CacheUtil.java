/*
 * Static key-value helpers over two MMKV stores. The "app" store holds login, order and driver
 * state under the names in Key. A separate "distance" store maps order ids to distance strings.
 * Each call fetches its store by id through kv() or distanceKv() instead of keeping a reference,
 * and MMKV must be initialized before any of them run. Writing a null string deletes the key
 * rather than storing it, and clear() wipes both stores.
 */
package com.raldelia.driver.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 本地缓存（MMKV）。登录信息由 LoginActivity 直接写入同一个 "app" 实例
 */
public class CacheUtil {

	/**
	 * 与 LoginActivity 中 MMKV.mmkvWithID("app") 相同
	 */
	private static final String MMKV_ID = "app";
	/**
	 * 待接订单与司机距离的缓存（按订单 id）
	 */
	private static final String MMKV_DISTANCE_ID = "distance";

	/**
	 * Key names in the "app" store; changing a value leaves data saved under the old name
	 * unreachable.
	 */
	public interface Key {
		String USER_TOKEN = "user_token";
		String USER_ID = "user_id";
		String USER_MOB = "user_mob";
		String USER_NAME = "user_name";
		String USER_AVATAR = "user_avatar";
		/** 上次登录的手机号，退出登录后保留 */
		String LAST_USER = "last_user";
		/** 进行中的快车订单 */
		String ORDER_ID = "order_id";
		String ORDER_STAT = "order_stat";
		/** 轨迹 id */
		String TRACK_ID = "track_id";
		String SERVICE_ID = "service_id";
		String TERMINAL_Id = "terminal_id";
		/** 是否专线司机 */
		String IS_LINEDRIVER = "is_linedriver";
		/** 快车是否出车（听单） */
		String flag = "flag";
	}

	private CacheUtil() {
	}

	private static MMKV kv() {
		return MMKV.mmkvWithID(MMKV_ID);
	}

	private static MMKV distanceKv() {
		return MMKV.mmkvWithID(MMKV_DISTANCE_ID);
	}

	public static void setString(Context context, String key, String value) {
		saveStringData(key, value);
	}

	public static void saveStringData(String key, String value) {
		// A null value removes the entry, so a later getStringData returns the caller's default.
		if (value == null) {
			kv().removeValueForKey(key);
		} else {
			kv().encode(key, value);
		}
	}

	public static String getStringData(Context context, String key, String defValue) {
		return getStringData(key, defValue);
	}

	public static String getStringData(String key, String defValue) {
		return kv().decodeString(key, defValue);
	}

	/**
	 * Booleans share one key namespace with the strings in the same store, so reusing a key name
	 * overwrites the other value.
	 */
	public static void saveBooleanData(Context context, String key, boolean value) {
		kv().encode(key, value);
	}

	public static boolean getBooleanData(String key, boolean defValue) {
		return kv().decodeBool(key, defValue);
	}

	public static void remove(String key) {
		kv().removeValueForKey(key);
	}

	/**
	 * 清空全部缓存（包括隐私协议标记和上次登录的手机号；需要保留的由调用方读出后再写回）
	 */
	public static void clear() {
		kv().clearAll();
		distanceKv().clearAll();
	}

	/**
	 * A null id and a missing entry both give "", so callers cannot tell them apart from a cached
	 * empty string.
	 */
	public static String getDistanceString(String orderId) {
		if (orderId == null) {
			return "";
		}
		return distanceKv().decodeString(orderId, "");
	}

	/**
	 * A null order id is ignored without any effect; a null distance deletes that order's entry.
	 */
	public static void setDistanceString(String orderId, String distance) {
		if (orderId == null) {
			return;
		}
		if (distance == null) {
			distanceKv().removeValueForKey(orderId);
		} else {
			distanceKv().encode(orderId, distance);
		}
	}

	/**
	 * 清空所有订单的距离缓存
	 */
	public static void removeDistanceString() {
		// Same effect on the distance store as clear(), but login and order data in the "app"
		// store are kept.
		distanceKv().clearAll();
	}
}
