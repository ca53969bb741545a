// Stand-in for the AMap SDK (map): a camera move — a new target and/or zoom level.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    /** Null: keep the target. */
    final LatLng target;
    /** NaN: keep the zoom. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
