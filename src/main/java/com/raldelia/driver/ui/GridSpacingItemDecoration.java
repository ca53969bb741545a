/*
 * Computes offsets for each item of a grid RecyclerView from its adapter position. position %
 * spanCount gives the column, which sets the left and right shares, and comparing position with
 * spanCount decides whether the item is in the first row.
 */
package com.raldelia.driver.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：列与列、行与行之间都留 spacing 像素；includeEdge 为 true 时四周边缘也留。
 * 每列分到的左右间距按列号均摊，所以各列宽度相同。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // A span count below 1 is raised to 1, so the modulo and divisions below never divide by
        // zero.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // spacing - column * spacing / spanCount on the left and (column + 1) * spacing /
            // spanCount on the right add up to the same width for every column.
            outRect.left = spacing - column * spacing / spanCount;
            // Example, spanCount 3, spacing 30: columns 0, 1, 2 get left/right 30/10, 20/20,
            // 10/30, each 40 in total.
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            // Same numbers without edges give 0/20, 10/10, 20/0, so each column gives up 20 and
            // the outer edges get nothing.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
