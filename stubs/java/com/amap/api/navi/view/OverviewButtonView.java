// Stand-in for the AMap SDK (navigation widget): the overview button, a plain ImageView; AMapNaviView makes a click switch overview on/off and marks it selected in overview.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OverviewButtonView extends ImageView {
    public OverviewButtonView(Context context) {
        super(context);
    }

    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
