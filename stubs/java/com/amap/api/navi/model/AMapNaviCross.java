// Stand-in for the AMap SDK (navigation model): the enlarged picture of a junction ahead. The navigation stand-in has no road data, so it never reports one.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class AMapNaviCross {
    private final Bitmap bitmap;

    public AMapNaviCross(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
