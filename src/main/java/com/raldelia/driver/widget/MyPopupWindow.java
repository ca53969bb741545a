package com.raldelia.driver.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹窗。Android 7.0 起，高度为 MATCH_PARENT 的 PopupWindow 用 showAsDropDown 弹出时会盖住
 * 整个屏幕（连锚点一起盖住）；这里先把高度改成锚点下沿到可见区域底部的距离，弹窗就从锚点下方开始。
 */
public class MyPopupWindow extends PopupWindow {

    /**
     * Whether the caller asked for MATCH_PARENT height. Set from setHeight, which PopupWindow's
     * constructor already calls, so it has no initializer (one would overwrite it).
     */
    private boolean fillBelow;

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void setHeight(int height) {
        fillBelow = height == ViewGroup.LayoutParams.MATCH_PARENT;
        super.setHeight(height);
    }

    /**
     * The other showAsDropDown overloads of PopupWindow end here.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        fitBelow(anchor, yoff);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void fitBelow(View anchor, int yoff) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !fillBelow) {
            return;
        }
        Rect visible = new Rect();
        anchor.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int below = visible.bottom - (location[1] + anchor.getHeight()) - yoff;
        super.setHeight(below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
