// Stand-in for WeChat OpenSDK (WXAPIFactory + the IWXAPI it returns): billing stand-in that never pays; a PayReq is answered "user cancelled" (ERR_USER_CANCEL) by starting the app's <package>.wxapi.WXPayEntryActivity, whose handleIntent delivers the PayResp. System property stub.wx.installed=false plays a phone without WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubWXAPI(context, appId);
    }

    /**
     * The checkSignature flag is ignored here, while in the WeChat OpenSDK a true value makes the
     * API verify the installed WeChat app's signature before talking to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubWXAPI(context, appId);
    }

    private WXAPIFactory() {
    }

    private static final class StubWXAPI implements IWXAPI {
        private static final String TAG = "WXAPI";
        private static final String STUB_MARK = "_wxapi_stub_answer";

        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String appId;

        StubWXAPI(Context context, String appId) {
            Context app = context == null ? null : context.getApplicationContext();
            this.context = app != null ? app : context;
            this.appId = appId;
        }

        private static boolean installed() {
            return !"false".equalsIgnoreCase(System.getProperty("stub.wx.installed", "true"));
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            Log.i(TAG, "registerApp " + id);
            return installed();
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed();
        }

        @Override
        public int getWXAppSupportAPI() {
            return installed() ? Build.PAY_SUPPORTED_SDK_INT : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !installed()) {
                Log.w(TAG, "sendReq: WeChat not installed");
                return false;
            }
            if (!req.checkArgs()) {
                Log.w(TAG, "sendReq: checkArgs failed for type " + req.getType());
                return false;
            }
            // Only a PayReq gets an answer; the OpenSDK also hands other request kinds, such as
            // login and share requests, over to WeChat.
            if (!(req instanceof PayReq)) {
                Log.w(TAG, "sendReq: unsupported request type " + req.getType());
                return false;
            }
            PayReq pay = (PayReq) req;
            Log.i(TAG, "sendReq PayReq prepayId=" + pay.prepayId + " partnerId=" + pay.partnerId + " -> answered: user cancelled");
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            final Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putBoolean(STUB_MARK, true);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String pkg = context.getPackageName();
                    Intent intent = new Intent();
                    intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "no " + pkg + ".wxapi.WXPayEntryActivity to answer", e);
                    }
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
            if (intent == null || eventHandler == null || intent.getExtras() == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            // Only intents this stub started itself are handled, and of those only pay responses,
            // while the OpenSDK passes WeChat's own requests and many response kinds to onReq and
            // onResp.
            if (!extras.getBoolean(STUB_MARK, false)) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type", ConstantsAPI.COMMAND_UNKNOWN);
            if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                eventHandler.onResp(new PayResp(extras));
                return true;
            }
            return false;
        }

        @Override
        public void detach() {
            appId = null;
        }
    }
}
