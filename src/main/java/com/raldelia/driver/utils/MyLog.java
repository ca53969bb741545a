package com.raldelia.driver.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class MyLog {

	private MyLog() {
	}

	public static void e(String tag, String msg) {
		// Log.e 不接受 null 的内容
		Log.e(tag, String.valueOf(msg));
	}
}
