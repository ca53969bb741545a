// Stand-in for Umeng push (PushAgent): keeps what the app registers (device token, alias by type, tags, handlers, notification settings) and logs it; deliver()/click() let a run hand a message to the app's handlers as the push service would.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private volatile Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private volatile String registrationId;
    private volatile UHandler messageHandler;
    private volatile UHandler notificationClickHandler;
    private volatile int notificationPlaySound;
    private volatile int notificationPlayVibrate;
    private volatile int notificationPlayLights;

    private PushAgent() {
    }

    /** One agent per process; it works with the application context of the latest caller. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    /** Registers the device; the token is kept in this app's data so it stays the same across starts. */
    public void register(final IUmengRegisterCallback callback) {
        final String appKey = UMConfigure.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            Log.w(TAG, "register: no app key (UMConfigure.init/preInit not called)");
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("-1", "appkey is empty");
                    }
                });
            }
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
            sp.edit().putString("device_token", token).apply();
        }
        registrationId = token;
        Log.i(TAG, "register appKey=" + appKey + " deviceToken=" + token);
        if (callback != null) {
            final String t = token;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(t);
                }
            });
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /** Binds the alias for its type, replacing an earlier alias of that type. */
    public void setAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        final boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            synchronized (aliases) {
                aliases.put(type, alias);
            }
        }
        Log.i(TAG, "setAlias alias=" + alias + " type=" + type + " ok=" + ok);
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMessage(ok, ok ? "alias:" + alias + " type:" + type : "alias or type is empty");
                }
            });
        }
    }

    /** The alias bound for this type, or null. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }

    public UHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        notificationPlayVibrate = mode;
    }

    public void setNotificationPlayLights(int mode) {
        notificationPlayLights = mode;
    }

    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    public int getNotificationPlayVibrate() {
        return notificationPlayVibrate;
    }

    public int getNotificationPlayLights() {
        return notificationPlayLights;
    }

    /** A message arrives: the registered message handler (or the default one) gets it on the main thread. */
    public void deliver(final UMessage msg) {
        Log.i(TAG, "deliver " + msg);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                UHandler h = messageHandler != null ? messageHandler : new UmengMessageHandler();
                h.handleMessage(context, msg);
            }
        });
    }

    /** The user taps the message's notification: the registered click handler (or the default one) acts on it. */
    public void click(final UMessage msg) {
        Log.i(TAG, "click " + msg);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                UHandler h = notificationClickHandler != null ? notificationClickHandler : new UmengNotificationClickHandler();
                h.handleMessage(context, msg);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
