/*
 * Android helpers that bring this app's task to the front when it is not in the foreground, and
 * that open the app's page in a market app. isRunningForeground gates setTopApp. getIntent and
 * judge decide whether startUpdateApk launches the market or ends the process.
 */
package com.raldelia.driver.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class SystemUtils {

	/**
	 * 本应用不在前台时，将本应用的任务切换到前台
	 *
	 * @param context
	 */
	public static void setTopApp(Context context) {
		/**仅在应用不处于前台时切换*/
		if (!isRunningForeground(context)) {
			/**获取ActivityManager*/
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			/**获得当前运行的task(任务)*/
			List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
			// Moves the first of up to 100 running tasks whose top activity belongs to this
			// package; if none matches, nothing moves.
			for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
				/**找到本应用的 task，并将它切换到前台*/
				if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
					activityManager.moveTaskToFront(taskInfo.id, 0);
					break;
				}
			}
		}

	}

	/**
	 * 判断应用程序处于前台状态
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
			// The app counts as foreground only if a process with the application's main process
			// name has foreground importance.
			if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(context.getApplicationInfo().processName)){
				return true;
			}
		}
		return false;
	}


	/**
	 * 跳转到商店升级
	 * @param context Activity
	 */
	public static void startUpdateApk(Activity context) {
		Intent intent= getIntent(context);
		// judge returns true when nothing can handle the intent, so the negation means a market
		// app exists.
		if (!judge(context, intent)) {
			try {
				// If this launch throws ActivityNotFoundException, or no market app resolves, the
				// process ends with System.exit(0).
				context.startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				//有应用市场，但是跳转失败
				System.exit(0);
				MyLog.e("tag", "有应用市场，但是跳转失败");
			}
		} else {
			//没有应用市场
			System.exit(0);
			MyLog.e("tag","手机当前没有应用市场");
		}
	}

	/**
	 * 获取跳转到应用市场详情页的意图
	 * @param context Context
	 * @return  intent
	 */
	public static Intent getIntent(Context context) {
		// A market: URI whose id is the package name opens this app's details page in whichever
		// store handles it.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		return new Intent(Intent.ACTION_VIEW, uri);
	}


	/**
	 * 判断意图能否正常跳转(true则说明没有应用市场,false说明有市场)
	 * @param context Context
	 * @param intent 跳转意图
	 * @return Boolean
	 */
	public static boolean judge(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> activity = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
		// A null or empty match list yields true.
		if (activity != null && activity.size() > 0) {
			return false;
		} else {
			return true;
		}
	}
}
