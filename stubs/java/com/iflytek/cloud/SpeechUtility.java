// Stand-in for iFlytek MSC (SpeechUtility): keeps the parameters ("appid=...") the app initialises speech with.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final Map<String, String> params = new HashMap<>();

    private SpeechUtility(String initParams) {
        if (initParams != null) {
            for (String pair : initParams.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    /**
     * Context is ignored and only initParams is parsed, unlike MSC, which uses the context to set
     * up its speech service.
     */
    public static synchronized SpeechUtility createUtility(Context context, String initParams) {
        if (utility == null) {
            utility = new SpeechUtility(initParams);
            Log.i("SpeechUtility", "createUtility " + initParams);
        }
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        return params.get(key);
    }
}
