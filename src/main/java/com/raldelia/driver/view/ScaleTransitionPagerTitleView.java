/*
 * Title view for a MagicIndicator navigator that adds scaling to the colour fade of its parent
 * class. Each indicator callback calls super for the colour, then sets scaleX and scaleY together
 * through applyScale.
 */
package com.raldelia.driver.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 标签标题：选中时原大，未选中时缩小到 minScale，翻页过程中颜色和大小随滑动比例渐变。
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        // Starts at the unselected size until the navigator reports a selection.
        applyScale(mMinScale);
    }

    private void applyScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly from minScale at 0 to 1 at 1. With 0.75 and 40% entered, the scale is
        // 0.85.
        applyScale(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter, shrinking from 1 to minScale. With 0.75 and 40% left, the scale is
        // 0.9.
        applyScale(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        applyScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        applyScale(mMinScale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        // Applies from the next callback on; the scale now shown is not changed.
        mMinScale = minScale;
    }
}
