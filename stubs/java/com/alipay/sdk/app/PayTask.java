// Stand-in for Alipay SDK (PayTask): billing stand-in that never pays; every payment answers resultStatus 6001 (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String TAG = "PayTask";
    public static final String CANCELLED = "6001";
    private static final String MEMO = "用户中途取消";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderInfo and showPayLoading only reach the log; the real SDK opens the Alipay payment flow
     * and returns its actual outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i(TAG, "payV2 orderInfo=" + orderInfo + " -> resultStatus " + CANCELLED);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", MEMO);
        return result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        Log.i(TAG, "pay orderInfo=" + orderInfo + " -> resultStatus " + CANCELLED);
        return "resultStatus={" + CANCELLED + "};memo={" + MEMO + "};result={}";
    }
}
