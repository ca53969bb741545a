// Stand-in for the AMap SDK (map utilities): great-circle distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.stub.StubGeo;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Straight-line (great-circle) distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) StubGeo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
