/*
 * A RecyclerView smooth scroller that stops with the target item aligned to the list's start edge,
 * both vertically and horizontally.
 */
package com.raldelia.driver.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {

        //将选中的view置顶 垂直
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        //将选中的view置顶 水平
        return SNAP_TO_START;
    }
}
