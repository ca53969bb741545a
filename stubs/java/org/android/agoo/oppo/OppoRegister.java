// Stand-in for Umeng's OPPO push channel (OppoRegister): records and logs the registration; no vendor service here.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    private static volatile String appKey;
    private static volatile String appSecret;

    public static void register(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
        Log.i("OppoRegister", "register appKey=" + key);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
