// Stand-in for Umeng's Huawei push channel (HuaWeiRegister): records and logs the registration; no vendor service here.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    private static volatile boolean registered;

    public static void register(Application application) {
        registered = application != null;
        Log.i("HuaWeiRegister", "register " + (application == null ? null : application.getPackageName()));
    }

    public static boolean isRegistered() {
        return registered;
    }
}
