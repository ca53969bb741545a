/*
 * Decides whether a date string is in the past. It first tries full date-time patterns against the
 * current instant, then date-only patterns against the start of today. Parsing is strict and gated
 * by exact length, and the four patterns have different lengths, so each input can match at most
 * one pattern.
 */
package com.raldelia.driver.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	private DateUtils() {
	}

	/**
	 * 目标时间是否已过。
	 * 带时刻的（yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm）与当前时刻比较；
	 * 只有日期的（yyyy-MM-dd / yyyyMMdd）在该日早于今天时算已过。
	 * 无法解析时返回 false。
	 */
	public static boolean isPastDay(String date) {
		if (TextUtils.isEmpty(date)) {
			return false;
		}
		String text = date.trim();
		String[] timePatterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
		for (String pattern : timePatterns) {
			Date d = parse(text, pattern);
			if (d != null) {
				// Any moment before now counts as past, including one a few minutes earlier today.
				return d.getTime() < System.currentTimeMillis();
			}
		}
		String[] dayPatterns = {"yyyy-MM-dd", "yyyyMMdd"};
		for (String pattern : dayPatterns) {
			Date d = parse(text, pattern);
			if (d != null) {
				// Comparing with today's midnight means a date-only value for today is not past;
				// only earlier days are.
				Calendar today = Calendar.getInstance();
				today.set(Calendar.HOUR_OF_DAY, 0);
				today.set(Calendar.MINUTE, 0);
				today.set(Calendar.SECOND, 0);
				today.set(Calendar.MILLISECOND, 0);
				return d.getTime() < today.getTimeInMillis();
			}
		}
		return false;
	}

	private static Date parse(String text, String pattern) {
		// DateFormat.parse stops once the pattern is matched and ignores the rest, so this length
		// check is what rejects trailing text. A 16-character date-time string is never tried
		// against "yyyy-MM-dd".
		if (text.length() != pattern.length()) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
