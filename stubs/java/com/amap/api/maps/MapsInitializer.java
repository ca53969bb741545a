// Stand-in for the AMap SDK (map): takes the API key; no vendor server here, so it is only logged.
package com.amap.api.maps;

import android.util.Log;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        Log.i("MapsInitializer", "setApiKey: " + (key == null || key.isEmpty() ? "empty" : "set"));
    }
}
