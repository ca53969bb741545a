/*
 * Converts between timestamps, date strings and Chinese display text. Methods that take seconds
 * multiply by 1000 and pass through long2Str, so all formatting uses SimpleDateFormat with
 * Locale.CHINA and the device's default time zone. Both toLongDateString overloads use longDate,
 * which leaves out the year for dates in the current year and adds the weekday name. The parsing
 * methods return 0, false or the original text instead of throwing.
 */
package com.raldelia.driver.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。参数名 millis 为毫秒，seconds 为服务器返回的秒级时间戳
 */
public class DateFormatUtils {

	private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
	private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, and Sunday is 1, so the order must start with
	 * Sunday.
	 */
	private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	private DateFormatUtils() {
	}

	/**
	 * 毫秒时间戳转字符串：yyyy-MM-dd 或 yyyy-MM-dd HH:mm
	 */
	public static String long2Str(long millis, boolean showTime) {
		return long2Str(millis, showTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD);
	}

	/**
	 * 毫秒时间戳按指定格式转字符串
	 */
	public static String long2Str(long millis, String pattern) {
		// A new formatter is created on every call, so no instance is shared between threads,
		// which SimpleDateFormat does not support.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 字符串（yyyy-MM-dd 或 yyyy-MM-dd HH:mm）转毫秒时间戳，解析失败返回 0
	 */
	public static long str2Long(String dateStr, boolean isPreciseTime) {
		if (TextUtils.isEmpty(dateStr)) {
			return 0;
		}
		// This formatter stays lenient, unlike the ones in toLongDateString and getChi. A month
		// field of 13 rolls over into January of the next year, and text after a matching prefix
		// is ignored, so a date-only pattern also accepts a string with a time.
		SimpleDateFormat format = new SimpleDateFormat(
				isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA);
		try {
			return format.parse(dateStr.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 秒级时间戳转“MM月dd日 周x ”（非今年时带年份：yyyy年MM月dd日 周x ），后面直接接时刻
	 */
	public static String toLongDateString(long seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(seconds * 1000L);
		// The trailing space lets the caller add a time such as one from time2hm directly after
		// the weekday.
		return longDate(calendar) + " ";
	}

	/**
	 * “yyyy年MM月dd日”转“MM月dd日 周x”（今年）或“yyyy年MM月dd日 周x”（其他年份）；
	 * 无法解析时原样返回
	 */
	public static String toLongDateString(String date) {
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		// Non-lenient parsing makes impossible days fail, so the input is returned unchanged.
		format.setLenient(false);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date.trim()));
			return longDate(calendar);
		} catch (ParseException e) {
			return date;
		}
	}

	private static String longDate(Calendar calendar) {
		// The year is compared with the current year at call time, so the same date shows its year
		// again once the year changes.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String pattern = calendar.get(Calendar.YEAR) == year ? "MM月dd日" : "yyyy年MM月dd日";
		String day = new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one.
		return day + " " + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 秒级时间戳转 HH:mm
	 */
	public static String time2hm(long seconds) {
		return long2Str(seconds * 1000L, "HH:mm");
	}

	/**
	 * 秒级时间戳转 MM月dd日
	 */
	public static String time2Day(long seconds) {
		return long2Str(seconds * 1000L, "MM月dd日");
	}

	/**
	 * 秒级时间戳转 yyyy-MM-dd
	 */
	public static String time2Ymd(long seconds) {
		return long2Str(seconds * 1000L, DATE_FORMAT_PATTERN_YMD);
	}

	/**
	 * 今天的 HH:mm 是否已经过去（当前时刻晚于它）；无法解析时返回 false
	 */
	public static boolean compareHHMMNowTime(String hhmm) {
		if (TextUtils.isEmpty(hhmm)) {
			return false;
		}
		// "8:5" parses as 08:05; any part after the minutes, such as seconds in "08:30:15", is
		// ignored.
		String[] parts = hhmm.trim().split(":");
		if (parts.length < 2) {
			return false;
		}
		try {
			int hour = Integer.parseInt(parts[0].trim());
			int minute = Integer.parseInt(parts[1].trim());
			Calendar now = Calendar.getInstance();
			Calendar target = Calendar.getInstance();
			// The target keeps today's date. Calendar is lenient by default, so an hour of 24
			// moves the target to the next midnight and the method returns false.
			target.set(Calendar.HOUR_OF_DAY, hour);
			target.set(Calendar.MINUTE, minute);
			target.set(Calendar.SECOND, 0);
			target.set(Calendar.MILLISECOND, 0);
			// The seconds and milliseconds are zeroed, so the minute counts as passed from its
			// first millisecond, and exactly hh:mm:00.000 does not.
			return now.after(target);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * yyyy-MM-dd 转 yyyy年MM月dd日，今天后面加“ (今天)”；无法解析时原样返回
	 */
	public static String getChi(String date) {
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_PATTERN_YMD, Locale.CHINA);
		format.setLenient(false);
		try {
			Date d = format.parse(date.trim());
			String text = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(d);
			// Comparing the two yyyy-MM-dd strings tests for the same calendar day whatever the
			// time of day.
			if (format.format(new Date()).equals(format.format(d))) {
				text += " (今天)";
			}
			return text;
		} catch (ParseException e) {
			return date;
		}
	}
}
