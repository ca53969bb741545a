// Stand-in for the AMap SDK (navigation overlay): keeps the 3D junction picture shown over the map, decoded from its bytes, and the screen rectangle it covers.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.amap.api.maps.AMap;

public class AMapModeCrossOverlay {
    private final AMap map;
    private Rect location = new Rect();
    private Bitmap picture;

    public AMapModeCrossOverlay(Context context, AMap map) {
        this.map = map;
    }

    public void setCrossOverlayLocation(Rect rect) {
        location = rect == null ? new Rect() : new Rect(rect);
    }

    /** Throws IllegalArgumentException when the bytes are no picture. */
    public void showCrossOverlay(byte[] picBuf) {
        Bitmap bitmap = picBuf == null ? null : BitmapFactory.decodeByteArray(picBuf, 0, picBuf.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("junction picture cannot be decoded");
        }
        picture = bitmap;
    }

    public void hideCrossOverlay() {
        picture = null;
    }
}
