// Stand-in for the AMap SDK (navigation page): instead of opening the vendor's route/navigation activity, it runs the same request on the AMapNavi stand-in and reports to the page callback (route, then guidance for AmapPageType.NAVI).
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviPage {
    /** Route strategy of the page; the stand-in's routes do not depend on it. */
    private static final int STRATEGY_DEFAULT = 0;
    private static AmapNaviPage instance;

    private AmapNaviPage() {
    }

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        AMapNavi navi = AMapNavi.getInstance(context);
        navi.setUseInnerVoice(params.useInnerVoice);
        navi.showPage(callback, params.pageType == AmapPageType.NAVI);
        List<NaviLatLng> from = new ArrayList<>();
        if (params.start != null) {
            from.add(toNavi(params.start));
        }
        List<NaviLatLng> ways = new ArrayList<>();
        if (params.ways != null) {
            for (Poi p : params.ways) {
                ways.add(toNavi(p));
            }
        }
        List<NaviLatLng> to = new ArrayList<>();
        if (params.end != null) {
            to.add(toNavi(params.end));
        }
        navi.calculateDriveRoute(from, to, ways, STRATEGY_DEFAULT);
    }

    private static NaviLatLng toNavi(Poi poi) {
        LatLng c = poi.getCoordinate();
        return new NaviLatLng(c.latitude, c.longitude);
    }
}
