/*
 * Money arithmetic with BigDecimal, rounding every result half-up to two decimals. Null or blank
 * strings count as zero. Other text that is not a number throws NumberFormatException from the
 * BigDecimal constructor.
 */
package com.raldelia.driver.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算，用 BigDecimal 避免浮点误差；结果保留两位小数
 */
public class MoneyUtil {

	private static final int SCALE = 2;

	private MoneyUtil() {
	}

	/**
	 * a - b
	 */
	public static double sub(String a, String b) {
		return toDecimal(a).subtract(toDecimal(b)).setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * a + b，返回两位小数的字符串
	 */
	public static String addStr(double a, double b) {
		// BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 + 0.2 gives "0.30".
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).setScale(SCALE, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * a * b，返回两位小数的字符串
	 */
	public static String mulStr(String a, String b) {
		// Example: "1.005" times "1" is exactly 1.005, which HALF_UP rounds to "1.01".
		return toDecimal(a).multiply(toDecimal(b)).setScale(SCALE, RoundingMode.HALF_UP).toPlainString();
	}

	private static BigDecimal toDecimal(String value) {
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(value.trim());
	}
}
