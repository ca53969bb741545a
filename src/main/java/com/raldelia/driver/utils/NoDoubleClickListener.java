/*
 * Base click listener that passes a click to onNoDoubleClick only if at least one second of
 * elapsedRealtime has passed since the last click it passed on. Each instance keeps its own
 * timestamp.
 */
package com.raldelia.driver.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：上一次有效点击后 1 秒内的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	public static final int MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * -1 makes sure the first click always goes through.
	 */
	private long lastClickTime = -1;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onNoDoubleClick(v);
		}
	}

	protected abstract void onNoDoubleClick(View v);
}
