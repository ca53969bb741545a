// Stand-in for the AMap SDK (geocoding, the vendor's server): finds a name in the POI data file (StubPlaces) — a city name gives the city centre and city adcode, otherwise the best-matching POI in the city (exact name, then name, then address), else the city centre; onGeocodeSearched(result, 1000) comes on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.stub.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** AMap result code of a successful search. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(geocode(query));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static List<GeocodeAddress> geocode(GeocodeQuery q) {
        List<GeocodeAddress> out = new ArrayList<>();
        if (q == null || q.locationName.isEmpty()) {
            return out;
        }
        StubPlaces.City city = StubPlaces.city(q.locationName);
        if (city != null && (q.city.isEmpty() || city == StubPlaces.city(q.city))) {
            out.add(centre(city));
            return out;
        }
        StubPlaces.Place best = null;
        int bestRank = Integer.MAX_VALUE;
        for (StubPlaces.Place p : StubPlaces.places()) {
            if (!StubPlaces.inCity(p, q.city)) {
                continue;
            }
            int rank = p.name.equals(q.locationName) ? 0
                    : p.name.contains(q.locationName) || q.locationName.contains(p.name) ? 1
                    : p.address.contains(q.locationName) || p.fullAddress().contains(q.locationName) ? 2
                    : Integer.MAX_VALUE;
            if (rank < bestRank) {
                bestRank = rank;
                best = p;
            }
        }
        if (best != null) {
            out.add(new GeocodeAddress(new LatLonPoint(best.lat, best.lng), best.adcode));
        } else {
            StubPlaces.City scope = StubPlaces.city(q.city);
            if (scope != null) {
                out.add(centre(scope));
            }
        }
        return out;
    }

    private static GeocodeAddress centre(StubPlaces.City city) {
        return new GeocodeAddress(new LatLonPoint(city.lat, city.lng), city.adcode);
    }
}
