/*
 * Formats navigation distances and times as Chinese display text.
 */
package com.raldelia.driver.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 导航距离、时间的显示格式
 */
public class NaviUtil {

	private NaviUtil() {
	}

	/**
	 * 距离：不足 1000 米显示“xx米”，否则显示“x.x公里”（一位小数，整数时不带小数）
	 */
	public static String formatKM(int meters) {
		if (meters < 0) {
			meters = 0;
		}
		if (meters < 1000) {
			return meters + "米";
		}
		// Example: 1250 m gives 1.3 (1.25 rounded half-up), so "1.3公里". 2000 m gives 2.0, trimmed
		// to "2公里". toPlainString keeps 10000 m as "10" rather than "1E+1".
		BigDecimal km = BigDecimal.valueOf(meters).divide(BigDecimal.valueOf(1000), 1, RoundingMode.HALF_UP);
		return km.stripTrailingZeros().toPlainString() + "公里";
	}

	/**
	 * 时间：秒数向上取整到分钟，显示“x小时x分钟”或“x分钟”
	 */
	public static String formatTM(int seconds) {
		if (seconds <= 0) {
			return "0分钟";
		}
		// Rounds up to whole minutes: 61 s gives 2 minutes, and 3660 s gives 61 minutes, shown as
		// "1小时1分钟".
		int minutes = (seconds + 59) / 60;
		int hours = minutes / 60;
		minutes = minutes % 60;
		if (hours == 0) {
			return minutes + "分钟";
		}
		if (minutes == 0) {
			return hours + "小时";
		}
		return hours + "小时" + minutes + "分钟";
	}
}
