/*
 * Reports whether the GPS or the network location provider is switched on. A missing
 * LocationManager, or an exception while checking, counts as off.
 */
package com.raldelia.driver.utils;

import android.content.Context;
import android.location.LocationManager;

public class CommontUtil {

	private CommontUtil() {
	}

	/**
	 * 定位服务（GPS 或网络定位）是否打开
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		try {
			return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
					|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			return false;
		}
	}
}
