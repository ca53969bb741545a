// Stand-in for Umeng push's ACCS channel (ACCSClient): keeps the configuration per tag and logs it; no connection is opened.
package com.taobao.accs;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, AccsClientConfig> configs = new HashMap<>();

    public static synchronized String init(Context context, AccsClientConfig config) {
        configs.put(config.getTag(), config);
        Log.i("ACCSClient", "init tag=" + config.getTag() + " appKey=" + config.getAppKey());
        return config.getTag();
    }

    public static synchronized AccsClientConfig getConfig(String tag) {
        return configs.get(tag);
    }
}
