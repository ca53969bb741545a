// Stand-in for Bugly (Bugly.init): keeps the app id, starts the crash-report stand-in and logs that an upgrade check would run.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static volatile String appId;

    public static void init(Context context, String id, boolean debug) {
        appId = id;
        CrashReport.initCrashReport(context, id, debug);
        Log.i("Bugly", "init appId=" + id + " autoInit=" + Beta.autoInit + " autoCheckUpgrade=" + Beta.autoCheckUpgrade
                + " (upgrade check would run after " + Beta.initDelay + " ms)");
    }

    public static String getAppId() {
        return appId;
    }
}
