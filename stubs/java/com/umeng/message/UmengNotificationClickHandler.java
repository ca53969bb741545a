// Stand-in for Umeng push (UmengNotificationClickHandler): acts on a clicked notification by its after_open kind (open app, URL, activity or custom action).
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UmengNotificationClickHandler implements UHandler {
    private static final String TAG = "UmengClickHandler";

    public UmengNotificationClickHandler() {
    }

    @Override
    public void handleMessage(Context context, UMessage msg) {
        String open = msg.after_open == null ? UMessage.NOTIFICATION_GO_APP : msg.after_open;
        if (UMessage.NOTIFICATION_GO_URL.equals(open)) {
            openUrl(context, msg);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(open)) {
            openActivity(context, msg);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Log.w(TAG, "launchApp: no launcher activity");
            return;
        }
        start(context, intent, msg);
    }

    public void openUrl(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.url)) {
            Log.w(TAG, "openUrl: no url");
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)), msg);
    }

    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) {
            Log.w(TAG, "openActivity: no activity");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, msg.activity);
        start(context, intent, msg);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.i(TAG, "custom action: " + msg.custom);
    }

    private void start(Context context, Intent intent, UMessage msg) {
        for (Map.Entry<String, String> e : msg.extra.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + intent, e);
        }
    }
}
