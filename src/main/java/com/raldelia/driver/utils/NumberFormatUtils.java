/*
 * Static helpers that turn numbers into display text or rounded doubles: currency text,
 * two-decimal text, half-up rounding to 2, 1 or 0 places, and a byte count shown as B, KB, MB or
 * GB.
 */
package com.raldelia.driver.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {
	private NumberFormatUtils() {
		// do nothing
	}

	public static String formatDigits(double data){
		// Takes the currency symbol and grouping from the device's default locale, and the
		// formatter rounds away any digits past the second decimal.
		NumberFormat format_us=NumberFormat.getCurrencyInstance();
		//        表示数字的最大小数位数
		format_us.setMaximumFractionDigits(2);
		return format_us.format(data);
	}

	public static String formatDigits(String data){
		// Throws NumberFormatException when data is not numeric, and NullPointerException when it
		// is null.
		double num =  Double.valueOf(data);
		NumberFormat format_us=NumberFormat.getCurrencyInstance();
		//        表示数字的最大小数位数
		format_us.setMaximumFractionDigits(2);
		return format_us.format(num);
	}

	/**
	 * 数字保留俩位小数
	 */
	public static String format(double value) {
		return String.format("%.2f", value);
	}
	/**
	 * 四舍五入保留2位小数
	 *
	 */
	public static double rounds(double num) {
		// valueOf starts from the double's shortest decimal text, so 2.345 becomes 2.35.
		return BigDecimal.valueOf(num).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 四舍五入保留1位小数
	 *
	 */
	public static double rounds_one(double num) {
		// new BigDecimal uses the exact binary value, so 0.15, which is stored just below 0.15,
		// becomes 0.1.
		return new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 四舍五入取整
	 *
	 */
	public static double rounds_zero(double num) {
		return new BigDecimal(num).setScale(0, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	public static String bytes2M(Double s) {

		long fileS = new Double(s).longValue();
		StringBuffer fileSizeString = new StringBuffer();
		DecimalFormat df = new DecimalFormat("###.0");
		// Picks the largest unit the size reaches: 1536 gives 1536 / 1024 = "1.5KB", and 1048576
		// gives "1.0MB".
		if (fileS >= 0X40000000) {
			fileSizeString.append(df.format(fileS / (double) 0x40000000)).append("GB");
		}
		else if (fileS >= 0x100000) {
			fileSizeString.append(df.format(fileS / (double) 0x100000)).append("MB");
		}
		else if (fileS >= 0x400) {
			fileSizeString.append(df.format(fileS / (double) 0x400)).append("KB");
		}
		else if (fileS < 0x400) {
			// Zero and negative sizes both print as 0B.
			if (fileS <= 0) {
				fileSizeString.append("0B");
			}
			else {
				fileSizeString.append((int) fileS).append("B");
			}
		}
		return fileSizeString.toString();
	}

}
