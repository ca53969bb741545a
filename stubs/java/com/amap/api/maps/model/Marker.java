// Stand-in for the AMap SDK (map model): a marker kept by AMap — its position (fixed, or pinned to a screen pixel so the map moves under it), icon, info-window state and a translate animation run on the main looper.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private static final long FRAME_MS = 16;

    private final Projection projection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private Point pinnedPixel;
    private Animation animation;
    private int animationRun;
    private double offsetLat;
    private double offsetLng;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options, Projection projection) {
        this.projection = projection;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        LatLng base = basePosition();
        if (base == null || (offsetLat == 0 && offsetLng == 0)) {
            return base;
        }
        return new LatLng(base.latitude + offsetLat, base.longitude + offsetLng);
    }

    /** Pins the marker to a pixel of the map view: its position is then whatever the camera shows there. */
    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set last; false when there is none it can run. */
    public boolean startAnimation() {
        if (!(animation instanceof TranslateAnimation)) {
            return false;
        }
        final TranslateAnimation anim = (TranslateAnimation) animation;
        final LatLng start = basePosition();
        if (start == null || anim.getTarget() == null) {
            return false;
        }
        final double dLat = anim.getTarget().latitude - start.latitude;
        final double dLng = anim.getTarget().longitude - start.longitude;
        final long duration = Math.max(1, anim.getDuration());
        final Interpolator interpolator = anim.getInterpolator();
        final long begin = SystemClock.uptimeMillis();
        final int run = ++animationRun;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (run != animationRun) {
                    return;
                }
                float t = Math.min(1f, (SystemClock.uptimeMillis() - begin) / (float) duration);
                float f = interpolator == null ? t : interpolator.getInterpolation(t);
                offsetLat = dLat * f;
                offsetLng = dLng * f;
                if (t < 1f) {
                    handler.postDelayed(this, FRAME_MS);
                }
            }
        });
        return true;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    private LatLng basePosition() {
        return pinnedPixel != null ? projection.fromScreenLocation(new Point(pinnedPixel)) : position;
    }
}
