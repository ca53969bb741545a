// Stand-in for the AMap SDK (marker animation): duration and interpolator of a marker animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Animation {
    private long duration = 500;
    private Interpolator interpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Read by Marker when it runs the animation. */
    public long getDuration() {
        return duration;
    }

    /** Read by Marker when it runs the animation. */
    public Interpolator getInterpolator() {
        return interpolator;
    }
}
