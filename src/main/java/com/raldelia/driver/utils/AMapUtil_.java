/*
 * Asks the AMap DistanceSearch service for the driving distance between two points written as
 * "longitude,latitude". getDistance parses both strings with parse. If either string fails, or the
 * service cannot be created, it calls the listener with a null result and CODE_INVALID_PARAMETER.
 * Otherwise it gives the caller's listener straight to the SDK and starts the asynchronous query.
 */
package com.raldelia.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceSearch;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil_ {

	/**
	 * 参数非法时回调的错误码（与搜索 SDK 的客户端参数错误码一致）
	 */
	public static final int CODE_INVALID_PARAMETER = 1901;

	private AMapUtil_() {
	}

	/**
	 * 计算两点间的驾车距离，坐标为 "经度,纬度"。坐标无法解析时直接以错误码回调
	 */
	public static void getDistance(Context context, String fromLoc, String toLoc,
								   DistanceSearch.OnDistanceSearchListener listener) {
		// The order flips during parsing: "116.4,39.9" becomes LatLonPoint(39.9, 116.4).
		LatLonPoint from = parse(fromLoc);
		LatLonPoint to = parse(toLoc);
		if (from == null || to == null) {
			if (listener != null) {
				listener.onDistanceSearched(null, CODE_INVALID_PARAMETER);
			}
			return;
		}
		DistanceSearch distanceSearch;
		try {
			distanceSearch = new DistanceSearch(context);
		} catch (Exception e) {
			MyLog.e("AMapUtil_", "getDistance: " + e.getMessage());
			if (listener != null) {
				listener.onDistanceSearched(null, CODE_INVALID_PARAMETER);
			}
			return;
		}
		// The caller's listener is registered directly, so success and SDK error codes reach it
		// unchanged.
		distanceSearch.setDistanceSearchListener(listener);
		DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
		// The query takes a list of origins, but only the single parsed start point is put in it.
		List<LatLonPoint> origins = new ArrayList<>();
		origins.add(from);
		query.setOrigins(origins);
		query.setDestination(to);
		query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
		distanceSearch.calculateRouteDistanceAsyn(query);
	}

	/**
	 * "经度,纬度" 转 LatLonPoint（纬度在前）
	 */
	private static LatLonPoint parse(String loc) {
		if (TextUtils.isEmpty(loc)) {
			return null;
		}
		// Parts after the second are ignored, so "1,2,3" parses as longitude 1, latitude 2. "1,"
		// splits into one part and returns null.
		String[] parts = loc.split(",");
		if (parts.length < 2) {
			return null;
		}
		try {
			double lng = Double.parseDouble(parts[0].trim());
			double lat = Double.parseDouble(parts[1].trim());
			return new LatLonPoint(lat, lng);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
