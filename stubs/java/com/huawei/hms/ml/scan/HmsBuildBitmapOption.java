// Stand-in for HMS Scan Kit (HmsBuildBitmapOption): colours and margin of a generated code image.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {
    private final int backgroundColor;
    private final int color;
    private final int margin;

    private HmsBuildBitmapOption(Creator c) {
        backgroundColor = c.backgroundColor;
        color = c.color;
        margin = c.margin;
    }

    public int getBitmapBackgroundColor() {
        return backgroundColor;
    }

    public int getBitmapColor() {
        return color;
    }

    public int getBitmapMargin() {
        return margin;
    }

    /**
     * This Creator offers only colours and margin, whereas Scan Kit's also takes further options
     * such as a logo bitmap for QR codes.
     */
    public static class Creator {
        private int backgroundColor = Color.WHITE;
        private int color = Color.BLACK;
        private int margin = 1;

        public Creator setBitmapBackgroundColor(int c) {
            backgroundColor = c;
            return this;
        }

        public Creator setBitmapColor(int c) {
            color = c;
            return this;
        }

        public Creator setBitmapMargin(int m) {
            margin = m;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
