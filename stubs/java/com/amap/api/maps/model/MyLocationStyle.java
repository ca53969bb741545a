// Stand-in for the AMap SDK (map model): how the map shows and follows the device position (type, interval, accuracy-circle colours).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /** Locate once and move the camera to the fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** The default: keep locating and keep the camera on the fix. */
    private static final int LOCATION_TYPE_CONTINUOUS = 4;

    private int myLocationType = LOCATION_TYPE_CONTINUOUS;
    private long interval = 1000;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth = 1f;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    /** Read by the map: one fix only for the locate-once type (and the show-once type 0). */
    public boolean isOnceLocation() {
        return myLocationType <= LOCATION_TYPE_LOCATE;
    }

    /** Read by the map: every type but show-once (0) moves the camera to the fix. */
    public boolean isMoveCamera() {
        return myLocationType != 0;
    }

    public long getInterval() {
        return interval;
    }
}
