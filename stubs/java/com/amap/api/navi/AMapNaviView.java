// Stand-in for the AMap SDK (navigation view): a plain FrameLayout holding a MapView (getMap), the view options, the show mode and the lazy widgets; tells its listener onNaviViewLoaded once resumed, and the lazy overview button switches between the locked-car (1) and overview (2) modes.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficProgressBar;

/**
 * In this stub the view only hosts a MapView and draws no route, car or guidance of its own. The
 * lazy turn-tip, traffic-bar and drive-way views are kept but never updated, and the view options
 * are stored but never applied; the SDK's view fills those widgets during guidance and applies its
 * options. Only the overview button reacts: a click toggles between show modes 1 and 2.
 */
public class AMapNaviView extends FrameLayout {
    private static final int SHOW_MODE_LOCK_CAR = 1;
    private static final int SHOW_MODE_OVERVIEW = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapView mapView;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;
    private int showMode = SHOW_MODE_LOCK_CAR;
    private boolean loaded;
    private NextTurnTipView nextTurnTipView;
    private TrafficProgressBar trafficProgressBar;
    private DriveWayView driveWayView;
    private OverviewButtonView overviewButtonView;

    public AMapNaviView(Context context) {
        super(context);
        init(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
        if (!loaded) {
            loaded = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNaviViewLoaded();
                    }
                }
            });
        }
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        if (options != null) {
            viewOptions = options;
        }
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setShowMode(int mode) {
        if (mode == showMode) {
            return;
        }
        showMode = mode;
        if (overviewButtonView != null) {
            overviewButtonView.setSelected(mode == SHOW_MODE_OVERVIEW);
        }
        if (listener != null) {
            listener.onNaviViewShowMode(mode);
        }
    }

    public void setLazyNextTurnTipView(NextTurnTipView view) {
        nextTurnTipView = view;
    }

    public void setLazyTrafficProgressBarView(TrafficProgressBar view) {
        trafficProgressBar = view;
    }

    public void setLazyDriveWayView(DriveWayView view) {
        driveWayView = view;
    }

    public void setLazyOverviewButtonView(OverviewButtonView view) {
        overviewButtonView = view;
        if (view != null) {
            view.setSelected(showMode == SHOW_MODE_OVERVIEW);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShowMode(showMode == SHOW_MODE_OVERVIEW ? SHOW_MODE_LOCK_CAR : SHOW_MODE_OVERVIEW);
                }
            });
        }
    }
}
