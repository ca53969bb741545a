// Stand-in for the AMap SDK (marker animation): moves a marker towards a target point; the interpolator's value is the fraction of the way.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    /** Read by Marker when it runs the animation. */
    public LatLng getTarget() {
        return target;
    }
}
