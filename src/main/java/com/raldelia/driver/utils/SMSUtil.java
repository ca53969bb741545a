/*
 * Reads the app's version name, falling back to the build-time constant. It also asks the WeChat
 * OpenSDK whether WeChat is installed and supports an API level of at least PAY_SUPPORTED_SDK_INT.
 * Both methods log errors and fall back instead of throwing.
 */
package com.raldelia.driver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.raldelia.driver.BuildConfig;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SMSUtil {

	private SMSUtil() {
	}

	/**
	 * 应用版本名，取不到时用 BuildConfig.VERSION_NAME
	 */
	public static String getVersion(Context context) {
		try {
			// Flags 0 asks the package manager for no extra details; only versionName is read.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info != null && !TextUtils.isEmpty(info.versionName)) {
				return info.versionName;
			}
		} catch (Exception e) {
			MyLog.e("SMSUtil", "getVersion: " + e.getMessage());
		}
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * 微信是否已安装且支持支付（由微信 OpenSDK 判断）
	 */
	public static boolean isWxAppInstalledAndSupported(Context context, String appId) {
		try {
			// No registerApp call is made; the API object is used only for the two checks below.
			IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
			return api != null && api.isWXAppInstalled()
					&& api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
		} catch (Exception e) {
			MyLog.e("SMSUtil", "isWxAppInstalledAndSupported: " + e.getMessage());
			return false;
		}
	}
}
