/*
 * Converts dp to pixels with the display density and reads the screen width in pixels.
 */
package com.raldelia.driver.utils;

import android.content.Context;

public class DensityUtils {

	private DensityUtils() {
	}

	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5 = 28.
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
