// Stand-in for the AMap SDK (navigation engine): routes are straight legs start → way points → end (no road data); guidance is a device that reads its position from the location stand-in (StubDevice) every second and reports location, remaining distance/time (40 km/h), way points and arrival (within 50 m) to the listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.stub.StubDevice;
import com.amap.api.stub.StubGeo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static final String TAG = "AMapNavi";
    private static final long TICK_MS = 1000;
    /** The device counts as at a way point or the end within this many metres. */
    private static final double ARRIVE_RADIUS = 50;
    /** Assumed speed for remaining times, m/s (40 km/h). */
    private static final double SPEED = 40 / 3.6;
    /** Error code of a route request without an end point. */
    private static final int ERROR_NO_END = 6;
    /** Navigation type for guidance by the device position (what AmapNaviPage starts). */
    private static final int NAVI_TYPE_GPS = 1;

    private static AMapNavi instance;
    private static int lastRouteId = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private INaviInfoCallback page;
    private boolean pageStartsNavi;
    private boolean useInnerVoice;
    private boolean speaking = true;
    /** start, way points..., end of the last calculated route. */
    private List<NaviLatLng> route;
    private boolean navigating;
    /** Index in route of the point the device heads for. */
    private int next;
    /** Bumped by every start/stop, so that a tick of an earlier run is dropped. */
    private int run;

    private interface Event {
        void to(AMapNaviListener listener);
    }

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static void setApiKey(Context context, String key) {
        Log.i(TAG, "setApiKey: " + (key == null || key.isEmpty() ? "empty" : "set"));
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance.page = null;
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    /**
     * Calculates the route from the first "from" point (none: the device position) by the way points to the first
     * "to" point; the result is reported on the main looper. The strategy changes nothing: there is one straight route.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (to == null || to.isEmpty() || to.get(0) == null) {
            handler.post(() -> {
                AMapCalcRouteResult result = new AMapCalcRouteResult(ERROR_NO_END, new int[0]);
                dispatch(-1, l -> {
                    l.onCalculateRouteFailure(result);
                    l.onCalculateRouteFailure(ERROR_NO_END);
                });
                if (page != null) {
                    page.onCalculateRouteFailure(ERROR_NO_END);
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty() && from.get(0) != null) {
            points.add(from.get(0));
        } else {
            double[] p = StubDevice.position();
            points.add(new NaviLatLng(p[0], p[1]));
        }
        if (wayPoints != null) {
            for (NaviLatLng w : wayPoints) {
                if (w != null) {
                    points.add(w);
                }
            }
        }
        points.add(to.get(0));
        route = points;
        next = 1;
        final int routeId = ++lastRouteId;
        handler.post(() -> {
            AMapCalcRouteResult result = new AMapCalcRouteResult(0, new int[]{routeId});
            dispatch(-1, l -> {
                l.onCalculateRouteSuccess(result);
                l.onCalculateRouteSuccess(new int[]{routeId});
            });
            if (page != null) {
                page.onCalculateRouteSuccess(new int[]{routeId});
                if (pageStartsNavi) {
                    pageStartsNavi = false;
                    startNavi(NAVI_TYPE_GPS);
                }
            }
        });
        return true;
    }

    /** Starts guidance along the last calculated route; false when there is none. */
    public boolean startNavi(final int naviType) {
        if (route == null) {
            return false;
        }
        navigating = true;
        next = 1;
        final int myRun = ++run;
        handler.post(() -> {
            if (!dispatch(myRun, l -> l.onStartNavi(naviType))) {
                return;
            }
            if (page != null) {
                page.onStartNavi(naviType);
            }
            int total = remaining(route.get(0), 1);
            if (say(myRun, String.format(Locale.CHINA, "开始导航，全程%.1f公里", total / 1000f))) {
                tick(myRun);
            }
        });
        return true;
    }

    public void stopNavi() {
        navigating = false;
        run++;
    }

    /** Used by AmapNaviPage: the page's callback gets the events too; with startsNavi, guidance starts after the next route. */
    void showPage(INaviInfoCallback callback, boolean startsNavi) {
        page = callback;
        pageStartsNavi = startsNavi;
    }

    private void tick(final int myRun) {
        if (!navigating || myRun != run) {
            return;
        }
        double[] p = StubDevice.position();
        final NaviLatLng here = new NaviLatLng(p[0], p[1]);
        final AMapNaviLocation location = new AMapNaviLocation(here);
        if (!dispatch(myRun, l -> l.onLocationChange(location))) {
            return;
        }
        if (page != null) {
            page.onLocationChange(location);
        }
        final int last = route.size() - 1;
        while (next < last && distance(here, route.get(next)) <= ARRIVE_RADIUS) {
            final int wayIndex = next - 1;
            next++;
            if (!say(myRun, "已到达途经点")) {
                return;
            }
            if (!dispatch(myRun, l -> l.onArrivedWayPoint(wayIndex))) {
                return;
            }
            if (page != null) {
                page.onArrivedWayPoint(wayIndex);
            }
        }
        if (next == last && distance(here, route.get(last)) <= ARRIVE_RADIUS) {
            if (!say(myRun, "到达目的地，本次导航结束")) {
                return;
            }
            navigating = false;
            run++;
            dispatch(-1, l -> l.onArriveDestination());
            if (page != null) {
                page.onArriveDestination(false);
            }
            return;
        }
        int leg = (int) Math.round(distance(here, route.get(next)));
        int rest = remaining(here, next);
        final NaviInfo info = new NaviInfo(rest, (int) Math.round(rest / SPEED), leg,
                next == last ? "目的地" : "途经点" + next);
        if (!dispatch(myRun, l -> l.onNaviInfoUpdate(info))) {
            return;
        }
        handler.postDelayed(() -> tick(myRun), TICK_MS);
    }

    /** Metres from a point along the route's remaining points, starting at index from. */
    private int remaining(NaviLatLng here, int from) {
        double sum = distance(here, route.get(from));
        for (int i = from; i < route.size() - 1; i++) {
            sum += distance(route.get(i), route.get(i + 1));
        }
        return (int) Math.round(sum);
    }

    /** Hands a guidance text to the listeners, and speaks (logs) it when inner voice and speech are on. */
    private boolean say(int myRun, final String text) {
        if (useInnerVoice && speaking) {
            Log.i(TAG, "speak: " + text);
        }
        if (!dispatch(myRun, l -> {
            l.onGetNavigationText(1, text);
            l.onGetNavigationText(text);
        })) {
            return false;
        }
        if (page != null) {
            page.onGetNavigationText(text);
        }
        return true;
    }

    /** Sends an event to every listener; stops (false) as soon as a listener has stopped or restarted guidance. -1: not tied to a run. */
    private boolean dispatch(int myRun, Event event) {
        for (AMapNaviListener l : listeners) {
            if (myRun != -1 && (!navigating || myRun != run)) {
                return false;
            }
            event.to(l);
        }
        return myRun == -1 || (navigating && myRun == run);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return StubGeo.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
