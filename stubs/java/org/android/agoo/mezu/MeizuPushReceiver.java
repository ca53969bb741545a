// Stand-in for Umeng's Meizu push channel (MeizuPushReceiver): a receiver that logs what the vendor channel would deliver.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {

    public MeizuPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "onReceive " + (intent == null ? null : intent.getAction()));
    }
}
