// Stand-in for the AMap SDK (navigation model): the 3D junction model ahead, as encoded picture bytes. The navigation stand-in has no road data, so it never reports one.
package com.amap.api.navi.model;

public class AMapModelCross {
    private final byte[] picBuf1;

    public AMapModelCross(byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }

    public byte[] getPicBuf1() {
        return picBuf1;
    }
}
