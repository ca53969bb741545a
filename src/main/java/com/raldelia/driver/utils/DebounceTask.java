/*
 * Debounces a Runnable on the main thread. Each run() removes any pending post of the task and
 * posts it again after delay milliseconds, so only the last call in a burst runs.
 */
package com.raldelia.driver.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 防抖任务：run() 在 delay 毫秒内再次调用时取消上一次，只执行最后一次
 */
public class DebounceTask {

	/**
	 * Bound to the main Looper, so the task runs on the UI thread whichever thread calls run().
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task;
	private final long delay;

	private DebounceTask(Runnable task, long delay) {
		this.task = task;
		this.delay = delay;
	}

	public static DebounceTask build(Runnable task, long delay) {
		return new DebounceTask(task, delay);
	}

	public void run() {
		handler.removeCallbacks(task);
		handler.postDelayed(task, delay);
	}

	/**
	 * 取消尚未执行的任务
	 */
	public void cancle() {
		handler.removeCallbacks(task);
	}
}
