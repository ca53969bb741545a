/*
 * Small UI helpers. One opens the dialer with a number and another reads the debuggable flag. Two
 * limit clicks: isFastClick is a one-second gate that every caller shares through a single static
 * timestamp, and voidDoubleClick disables one view for a second.
 */
package com.raldelia.driver.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

public class CommonUtils {

	/**
	 * 两次点击的最短间隔（毫秒）
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * -1 means no click has been recorded yet. Because the field is static, a click on one screen
	 * can make a click elsewhere within a second count as fast.
	 */
	private static long lastClickTime = -1;

	private CommonUtils() {
	}

	/**
	 * 打开拨号界面并填入号码（不直接拨出，不需要 CALL_PHONE 权限）
	 */
	public static void callPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast("号码为空");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast("无法拨打电话");
		}
	}

	/**
	 * 当前安装包是否可调试（debug 包）
	 */
	public static boolean isApkInDebug(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();
			return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否快速点击：距上一次有效点击不足 1 秒返回 true
	 */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// elapsedRealtime does not jump when the wall clock changes. Example: clicks at 5000 and
		// 5600 ms make the second call return true and keep 5000; a click at 6000 returns false
		// and records 6000.
		if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 防止重复点击：控件暂时不可用，1 秒后恢复
	 */
	public static void voidDoubleClick(final View view) {
		if (view == null) {
			return;
		}
		// Disabling blocks further clicks on this view at once, and the posted runnable enables it
		// again after MIN_CLICK_DELAY_TIME.
		view.setEnabled(false);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, MIN_CLICK_DELAY_TIME);
	}
}
