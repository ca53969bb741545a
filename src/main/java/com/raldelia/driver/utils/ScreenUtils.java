/*
 * Converts between dp and px with the display metrics, reads the screen width, and looks up the
 * status bar height.
 */
package com.raldelia.driver.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {

	private ScreenUtils() {
	}

	public static float dp2Px(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static int dp2PxInt(Context context, int dp) {
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5, so 5.
		return (int) (dp2Px(context, dp) + 0.5f);
	}

	public static int px2Dp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Example: 45 px at density 3 is 15, plus 0.5, which truncates back to 15.
		return (int) (px / density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 状态栏高度（px），取系统 dimen status_bar_height，没有时按 24dp 计
	 */
	public static int getStatusBarHeight_(Context context) {
		Resources res = context.getResources();
		// getIdentifier looks the dimen up by name in the framework package and returns 0 if it is
		// missing, so the 24dp fallback is used.
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			int height = res.getDimensionPixelSize(id);
			if (height > 0) {
				return height;
			}
		}
		return dp2PxInt(context, 24);
	}
}
