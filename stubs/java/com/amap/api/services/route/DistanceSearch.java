// Stand-in for the AMap SDK (distance search, the vendor's server): the straight-line (great-circle) distance from each origin to the destination, duration at 40 km/h; onDistanceSearched(result, 1000) comes on the main looper (1901 without origins or destination).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.stub.StubGeo;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DRIVING_DISTANCE = 1;
    /** AMap result code of a successful search. */
    private static final int CODE_SUCCESS = 1000;
    /** AMap result code of a request with invalid parameters. */
    private static final int CODE_INVALID_PARAMETER = 1901;
    /** Assumed speed, m/s (40 km/h). */
    private static final double SPEED = 40 / 3.6;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        List<LatLonPoint> origins = new ArrayList<>();
        LatLonPoint destination;
        int type = TYPE_DRIVING_DISTANCE;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins == null ? new ArrayList<LatLonPoint>() : new ArrayList<>(origins);
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        final DistanceResult result;
        final int code;
        if (query == null || query.destination == null || query.origins.isEmpty()) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else {
            List<DistanceItem> items = new ArrayList<>();
            for (LatLonPoint o : query.origins) {
                double d = StubGeo.distance(o.getLatitude(), o.getLongitude(),
                        query.destination.getLatitude(), query.destination.getLongitude());
                items.add(new DistanceItem((float) d, (float) (d / SPEED)));
            }
            result = new DistanceResult(items);
            code = CODE_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistanceSearched(result, code);
                }
            }
        });
    }
}
