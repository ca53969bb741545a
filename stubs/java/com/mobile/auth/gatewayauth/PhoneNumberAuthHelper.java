// Stand-in for Aliyun number auth (PhoneNumberAuthHelper): a sign-in service stand-in; the carrier's number is the system property stub.auth.mobile, answered as token "carrier:<number>" (600001 then 600000); none set -> 600008.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    public static final String MOBILE_PROPERTY = "stub.auth.mobile";
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private volatile TokenResultListener listener;
    private volatile String secret;
    private volatile AuthUIConfig authUIConfig;
    private volatile boolean authPageShown;

    private PhoneNumberAuthHelper() {
    }

    /** One helper per process; each call replaces the result listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
        secret = secretInfo;
    }

    public void setAuthListener(TokenResultListener l) {
        listener = l;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    /** The stand-in shows no auth page, so there are no custom views to remove. */
    public void removeAuthRegisterXmlConfig() {
        Log.i(TAG, "removeAuthRegisterXmlConfig");
    }

    /** The stand-in shows no auth page, so there are no custom views to remove. */
    public void removeAuthRegisterViewConfig() {
        Log.i(TAG, "removeAuthRegisterViewConfig");
    }

    public boolean isAuthPageShown() {
        return authPageShown;
    }

    /** Environment check: success (600024) when a carrier number is known, else 600008. */
    public void checkEnvAvailable(int serviceType) {
        // Only a null or empty secret fails with 600017 here, and its text is never parsed,
        // whereas the SDK rejects a secret it cannot decode, as the message says.
        if (!secretValid()) {
            fail(ResultCode.CODE_ERROR_ANALYZE_SDK_INFO, ResultCode.MSG_ERROR_ANALYZE_SDK_INFO);
            return;
        }
        String mobile = mobile();
        if (mobile == null) {
            fail(ResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL, ResultCode.MSG_ERROR_NO_MOBILE_NETWORK_FAIL);
        } else {
            succeed(ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS, ResultCode.MSG_ERROR_ENV_CHECK_SUCCESS, null, mobile);
        }
    }

    /** The auth page "opens" (600001) and the carrier's token for the number follows (600000); both on the main looper. */
    public void getLoginToken(Context context, int timeoutMs) {
        if (!secretValid()) {
            fail(ResultCode.CODE_ERROR_ANALYZE_SDK_INFO, ResultCode.MSG_ERROR_ANALYZE_SDK_INFO);
            return;
        }
        final String mobile = mobile();
        if (mobile == null) {
            Log.i(TAG, "getLoginToken: no carrier number (" + MOBILE_PROPERTY + " unset)");
            fail(ResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL, ResultCode.MSG_ERROR_NO_MOBILE_NETWORK_FAIL);
            return;
        }
        Log.i(TAG, "getLoginToken for " + mask(mobile));
        // Unlike the SDK, no page is shown and no tap on its login button is awaited: the token is
        // posted straight after 600001, and context and timeoutMs are ignored.
        authPageShown = true;
        succeed(ResultCode.CODE_START_AUTHPAGE_SUCCESS, ResultCode.MSG_START_AUTHPAGE_SUCCESS, null, mobile);
        succeed(ResultCode.CODE_SUCCESS, ResultCode.MSG_SUCCESS, "carrier:" + mobile, mobile);
    }

    public void quitLoginPage() {
        // Only clears the flag, since there is no page to close.
        authPageShown = false;
        Log.i(TAG, "quitLoginPage");
    }

    private boolean secretValid() {
        return !TextUtils.isEmpty(secret);
    }

    private static String mobile() {
        String m = System.getProperty(MOBILE_PROPERTY);
        if (m == null || m.trim().isEmpty()) {
            return null;
        }
        return m.trim();
    }

    private static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** Carrier of a mainland number by its prefix: CMCC, CUCC or CTCC. */
    private static String vendor(String mobile) {
        if (mobile == null || mobile.length() < 3) {
            return null;
        }
        String p = mobile.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(p)) {
            return "CUCC";
        }
        if ("133 149 153 173 177 180 181 189 190 191 193 199".contains(p)) {
            return "CTCC";
        }
        return "CMCC";
    }

    private void succeed(String code, String msg, String token, String mobile) {
        final TokenRet ret = ret(code, msg, token, mobile);
        handler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l != null) {
                    l.onTokenSuccess(ret.toJsonString());
                }
            }
        });
    }

    private void fail(String code, String msg) {
        final TokenRet ret = ret(code, msg, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l != null) {
                    l.onTokenFailed(ret.toJsonString());
                }
            }
        });
    }

    private static TokenRet ret(String code, String msg, String token, String mobile) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        ret.setVendorName(vendor(mobile));
        ret.setRequestId(UUID.randomUUID().toString());
        return ret;
    }
}
