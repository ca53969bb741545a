// Stand-in for the AMap SDK (the positioning device): the position comes from the system property stub.location = "lat,lng" (default 30.5728,104.0668, Chengdu), read on every fix.
package com.amap.api.stub;

import android.util.Log;

public final class StubDevice {
    private static final String TAG = "StubDevice";
    public static final double DEFAULT_LAT = 30.5728;
    public static final double DEFAULT_LNG = 104.0668;

    private StubDevice() {
    }

    /** Current position as {latitude, longitude}. */
    public static double[] position() {
        String value = System.getProperty("stub.location");
        if (value != null && value.trim().length() > 0) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    if (lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180) {
                        return new double[]{lat, lng};
                    }
                } catch (NumberFormatException ignored) {
                    // falls through to the warning below
                }
            }
            Log.w(TAG, "stub.location is not \"lat,lng\": " + value + "; using the default point");
        }
        return new double[]{DEFAULT_LAT, DEFAULT_LNG};
    }
}
