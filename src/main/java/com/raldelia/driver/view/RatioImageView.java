/*
 * Measures an ImageView so that its height follows the drawable's aspect ratio at the width the
 * parent offers, unless the parent fixes or caps the height.
 */
package com.raldelia.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比定高的 ImageView（证件照片）：宽度由布局决定，高度 = 宽度 × 图片高 / 图片宽；
 * 没有图片或图片没有固有尺寸时按普通 ImageView 测量。
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no size to scale from, so ImageView's own measuring is used,
        // just as for a drawable of unknown size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Padding is taken off before scaling and added back afterwards. A width of 340 with 20
        // padding on each side and a 400x300 image gives content 300 and height 225 plus the
        // vertical padding.
        int content = width - getPaddingLeft() - getPaddingRight();
        int height = Math.round(content * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height from the parent wins over the ratio, and an AT_MOST limit caps it, so
        // the view can end up shorter than the ratio asks.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Width is taken from the spec even in AT_MOST mode, so the view fills the space it is
        // offered.
        setMeasuredDimension(width, height);
    }
}
