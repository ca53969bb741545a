// Stand-in for Umeng push's Agoo channel (TaobaoRegister): keeps the ACCS config tag the app selects and logs it.
package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

public class TaobaoRegister {
    private static volatile String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
        Log.i("TaobaoRegister", "setAccsConfigTag " + tag);
    }

    public static String getAccsConfigTag() {
        return accsConfigTag;
    }
}
