// Stand-in for Umeng's vivo push channel (VivoRegister): records and logs the registration; no vendor service here.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    private static volatile boolean registered;

    public static void register(Context context) {
        registered = context != null;
        Log.i("VivoRegister", "register");
    }

    public static boolean isRegistered() {
        return registered;
    }
}
