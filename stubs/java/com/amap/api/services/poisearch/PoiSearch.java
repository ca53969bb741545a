// Stand-in for the AMap SDK (POI search, the vendor's server): searches the POI data file (StubPlaces) — keyword in name/address/type, category, city (name, adcode or phone code; preferred, or only with setCityLimit(true)), or the nearest POIs within a bound sorted by distance — and pages the result; onPoiSearched(result, 1000) comes on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.stub.StubGeo;
import com.amap.api.stub.StubPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    /** AMap result code of a successful search. */
    private static final int CODE_SUCCESS = 1000;
    /** AMap result code of a request with invalid parameters (no keyword, category or bound). */
    private static final int CODE_INVALID_PARAMETER = 1901;
    private static final int MAX_PAGE_SIZE = 50;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;
        String extensions = "base";
        /** As in the SDK: false (default) prefers the city's POIs and returns others after them; true keeps to the city. */
        boolean cityLimit;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, Math.min(MAX_PAGE_SIZE, pageSize));
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(1, pageNum);
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    /** A circle around a point: the search returns the POIs inside it, nearest first. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final int code;
        final PoiResult result;
        if (query == null || (query.keyword.isEmpty() && query.category.isEmpty() && (bound == null || bound.center == null))) {
            code = CODE_INVALID_PARAMETER;
            result = new PoiResult(new ArrayList<PoiItem>());
        } else {
            code = CODE_SUCCESS;
            result = new PoiResult(search(query, bound));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(final Query q, SearchBound b) {
        final LatLonPoint center = b != null ? b.center : null;
        final String keyword = q.keyword.toLowerCase(Locale.ROOT);
        List<StubPlaces.Place> found = new ArrayList<>();
        for (StubPlaces.Place p : StubPlaces.places()) {
            if (!keyword.isEmpty() && !contains(p.name, keyword) && !contains(p.address, keyword) && !contains(p.type, keyword)) {
                continue;
            }
            if (!q.category.isEmpty() && !inCategory(p.type, q.category)) {
                continue;
            }
            if (q.cityLimit && !StubPlaces.inCity(p, q.city)) {
                continue;
            }
            if (center != null && p.distanceTo(center.getLatitude(), center.getLongitude()) > b.radius) {
                continue;
            }
            found.add(p);
        }
        if (center != null) {
            Collections.sort(found, new Comparator<StubPlaces.Place>() {
                @Override
                public int compare(StubPlaces.Place a, StubPlaces.Place c) {
                    return Double.compare(a.distanceTo(center.getLatitude(), center.getLongitude()),
                            c.distanceTo(center.getLatitude(), center.getLongitude()));
                }
            });
        } else if (!keyword.isEmpty()) {
            // name matches before address/type matches; the sort is stable, so the file order stays within each
            Collections.sort(found, new Comparator<StubPlaces.Place>() {
                @Override
                public int compare(StubPlaces.Place a, StubPlaces.Place c) {
                    return Boolean.compare(!contains(a.name, keyword), !contains(c.name, keyword));
                }
            });
        }
        if (!q.cityLimit && !q.city.isEmpty()) {
            // the city's POIs first; the sort is stable, so the order above stays within each part
            Collections.sort(found, new Comparator<StubPlaces.Place>() {
                @Override
                public int compare(StubPlaces.Place a, StubPlaces.Place c) {
                    return Boolean.compare(!StubPlaces.inCity(a, q.city), !StubPlaces.inCity(c, q.city));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (q.pageNum - 1) * q.pageSize;
        for (int i = from; i < found.size() && i < from + q.pageSize; i++) {
            StubPlaces.Place p = found.get(i);
            String direction = center == null ? ""
                    : StubGeo.direction(center.getLatitude(), center.getLongitude(), p.lat, p.lng);
            page.add(new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address,
                    p.city, p.adcode, p.district, direction,
                    center == null ? -1 : (int) Math.round(p.distanceTo(center.getLatitude(), center.getLongitude()))));
        }
        return page;
    }

    private static boolean contains(String text, String lowerKeyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerKeyword);
    }

    /** The category may list several types separated by "|". */
    private static boolean inCategory(String type, String category) {
        for (String c : category.split("\\|")) {
            if (!c.trim().isEmpty() && type.contains(c.trim())) {
                return true;
            }
        }
        return false;
    }
}
