/*
 * Sets up Umeng push in two steps that share the app key, message secret and channel name. preInit
 * configures the ACCS client with the app key, the secret and a "default" tag, then
 * pre-initializes UMConfigure. init fully initializes UMConfigure and registers the device with
 * PushAgent, logging either the device token or the error. Only in the main process does it then
 * register the vendor push channels. Both steps read the channel from manifest meta-data through
 * getChannelName, which falls back to "Unknown".
 */
package com.raldelia.driver.ui.umengpush;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.raldelia.driver.R;
import com.raldelia.driver.utils.MyLog;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();

    public static void preInit( Context context) {
        // Any exception from the ACCS setup is caught and printed, so UMConfigure.preInit below
        // still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS app key is the Umeng app key with "umeng:" put in front of it.
            builder.setAppKey("umeng:" + context.getString(R.string.string_umeng_app_key));
            builder.setAppSecret(context.getString(R.string.string_umeng_app_key_message_secret));
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            // Uses the same "default" tag that was given to the builder above.
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, context.getString(R.string.string_umeng_app_key), getChannelName(context));
    }

    public static void init(Context context) {
        String channelName = getChannelName(context);
        UMConfigure.init(context,
                context.getString(R.string.string_umeng_app_key),
                channelName,
                UMConfigure.DEVICE_TYPE_PHONE,
                context.getString(R.string.string_umeng_app_key_message_secret));
        // Logs the channel at error level, with "pushdev" put in front of the tag.
        Log.e("pushdev"+TAG, "友盟渠道="+channelName);
        PushAgent pushAgent = PushAgent.getInstance(context);
        // Registration reports back through this callback. The token or the error is only logged
        // and is not kept here.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MyLog.e(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                MyLog.e(TAG, "register failure：--> " + "code:" + errCode + "," + "desc:" + errDesc);
            }
        });
        // Vendor channels are registered only when UMUtils reports the main process, so the app's
        // other processes skip them.
        if (isMainProcess(context)) {
            registerDeviceChannel(context);
        }
    }

    private static void registerDeviceChannel(Context context) {
        // The cast assumes the application context is an Application instance.
        HuaWeiRegister.register((Application) context.getApplicationContext());
        MeizuRegister.register(context, context.getString(R.string.string_umeng_MEI_ZU_ID), context.getString(R.string.string_umeng_MEI_ZU_KEY));
        OppoRegister.register(context, context.getString(R.string.string_umeng_OPPO_KEY), context.getString(R.string.string_umeng_OPPO_SECRET));
        VivoRegister.register(context);
        MyLog.e(TAG, "registerDeviceChannel: ");
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * Returns null only for a null context. It returns "Unknown" when the package lookup fails,
     * when there is no meta-data or "UMENG_CHANNEL" entry, or when the value is empty.
     */
    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx
                        .getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    Object channelValue = applicationInfo.metaData.get("UMENG_CHANNEL");
                    if (channelValue != null) {
                        // Concatenating with the empty string turns any meta-data type into text,
                        // so an integer entry 101 becomes "101".
                        channelName = "" + channelValue;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(channelName) ? "Unknown" : channelName;
    }
}
