// Stand-in for the AMap SDK (navigation view): display options of AMapNaviView, kept as set.
package com.amap.api.navi;

import android.graphics.Bitmap;

/**
 * Setters here only store values and nothing reads them, whereas the SDK's AMapNaviView applies
 * these options to its display.
 */
public class AMapNaviViewOptions {
    private boolean layoutVisible = true;
    private Bitmap startPointBitmap;
    private Bitmap wayPointBitmap;
    private Bitmap endPointBitmap;
    private boolean afterRouteAutoGray;
    private boolean autoLockCar = true;
    private boolean modeCrossDisplayShow = true;
    private boolean realCrossDisplayShow = true;

    public void setLayoutVisible(boolean visible) {
        this.layoutVisible = visible;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        this.startPointBitmap = bitmap;
    }

    public void setWayPointBitmap(Bitmap bitmap) {
        this.wayPointBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        this.endPointBitmap = bitmap;
    }

    public void setAfterRouteAutoGray(boolean gray) {
        this.afterRouteAutoGray = gray;
    }

    public void setAutoLockCar(boolean lock) {
        this.autoLockCar = lock;
    }

    public void setModeCrossDisplayShow(boolean show) {
        this.modeCrossDisplayShow = show;
    }

    public void setRealCrossDisplayShow(boolean show) {
        this.realCrossDisplayShow = show;
    }
}
