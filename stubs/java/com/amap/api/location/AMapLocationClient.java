// Stand-in for the AMap SDK (location client): a device that reports the position of system property stub.location (StubDevice) on the main looper at the option's interval (once with setOnceLocation(true)); address fields come from the nearest POI of the data file.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.stub.StubDevice;
import com.amap.api.stub.StubPlaces;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    /** A POI farther than this gives no address: the point lies outside the data file's cities. */
    private static final double ADDRESS_RANGE = 50000;
    /** A POI this close names the area (AOI) the point lies in. */
    private static final double AOI_RANGE = 300;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;
    /** Bumped by every start/stop, so that a fix scheduled by an earlier run is dropped. */
    private int run;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setApiKey(String key) {
        Log.i(TAG, "setApiKey: " + (key == null || key.isEmpty() ? "empty" : "set"));
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.copy();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (destroyed) {
            Log.w(TAG, "startLocation after onDestroy is ignored");
            return;
        }
        if (started) {
            return;
        }
        started = true;
        handler.post(new Fix(++run));
    }

    public void stopLocation() {
        started = false;
        run++;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    private final class Fix implements Runnable {
        private final int myRun;

        Fix(int myRun) {
            this.myRun = myRun;
        }

        @Override
        public void run() {
            if (!started || myRun != run) {
                return;
            }
            AMapLocationClientOption current = option;
            if (current.isOnceLocation()) {
                started = false;
            }
            AMapLocation location = locate(current.isNeedAddress());
            for (AMapLocationListener l : listeners) {
                l.onLocationChanged(location);
            }
            if (started && myRun == run && !current.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    }

    private static AMapLocation locate(boolean needAddress) {
        double[] p = StubDevice.position();
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(p[0]);
        location.setLongitude(p[1]);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        if (needAddress) {
            StubPlaces.Place near = StubPlaces.nearest(p[0], p[1]);
            if (near != null) {
                double d = near.distanceTo(p[0], p[1]);
                if (d <= ADDRESS_RANGE) {
                    location.setAddressFields(near.city, near.district, near.adcode, near.fullAddress(),
                            near.name, d <= AOI_RANGE ? near.name : "");
                }
            }
        }
        return location;
    }
}
