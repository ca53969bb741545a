// Stand-in for Umeng's Meizu push channel (MeizuRegister): records and logs the registration; no vendor service here.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    private static volatile String appId;
    private static volatile String appKey;

    public static void register(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.i("MeizuRegister", "register appId=" + id);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
