// Stand-in for the AMap SDK (search settings): takes the API key; the search stand-ins work over the local POI data file, so it is only logged.
package com.amap.api.services.core;

import android.util.Log;

public class ServiceSettings {
    private static ServiceSettings instance;

    private ServiceSettings() {
    }

    public static synchronized ServiceSettings getInstance() {
        if (instance == null) {
            instance = new ServiceSettings();
        }
        return instance;
    }

    public void setApiKey(String key) {
        Log.i("ServiceSettings", "setApiKey: " + (key == null || key.isEmpty() ? "empty" : "set"));
    }
}
