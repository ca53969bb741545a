package com.raldelia.driver.view.gaodemap.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 导航页左上角的下一路口转向图标；由 AMapNaviView.setLazyNextTurnTipView 交给导航 SDK 更新。
 */
public class NextTurnTipView extends com.amap.api.navi.view.NextTurnTipView {

    public NextTurnTipView(Context context) {
        super(context);
    }

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextTurnTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
