// Stand-in for Bugly crash reporting (CrashReport): keeps the app id and logs each uncaught crash that would be reported, then hands it on to the previous handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile String appId;
    private static volatile boolean installed;

    public static synchronized void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
        Log.i(TAG, "initCrashReport appId=" + id + " debug=" + debug);
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "would report crash (appId=" + appId + ") in thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                } else {
                    System.err.print("Exception in thread \"" + t.getName() + "\" ");
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getAppId() {
        return appId;
    }
}
