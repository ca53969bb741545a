// Stand-in for the AMap SDK (the search server's data): the POI data file that the search, geocode and location stand-ins work over — the file named by system property stub.poi, else the class-path resource /stub-poi.json.
package com.amap.api.stub;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubPlaces {
    private static final String TAG = "StubPlaces";
    private static final String RESOURCE = "/stub-poi.json";

    /** A city: name as AMap writes it ("成都市"), province, city adcode ("510100"), telephone city code ("028"), centre. */
    public static final class City {
        public final String name;
        public final String province;
        public final String adcode;
        public final String citycode;
        public final double lat;
        public final double lng;

        City(JSONObject o) {
            name = o.optString("name");
            province = o.optString("province");
            adcode = o.optString("adcode");
            citycode = o.optString("citycode");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }
    }

    /** A POI; adcode and district are those of its district ("510104", "锦江区"), address is the street part. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String type;
        public final String address;
        public final String city;
        public final String adcode;
        public final String district;
        public final double lat;
        public final double lng;
        /** The entry of {@link #city} in the city list, or null. */
        public final City cityInfo;

        Place(JSONObject o, City cityInfo) {
            id = o.optString("id");
            name = o.optString("name");
            type = o.optString("type");
            address = o.optString("address");
            city = o.optString("city");
            adcode = o.optString("adcode");
            district = o.optString("district");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
            this.cityInfo = cityInfo;
        }

        /** Province + city (once for a municipality) + district + street address, e.g. "四川省成都市锦江区…". */
        public String fullAddress() {
            StringBuilder sb = new StringBuilder();
            if (cityInfo != null && !cityInfo.province.equals(city)) {
                sb.append(cityInfo.province);
            }
            sb.append(city).append(district).append(address);
            return sb.toString();
        }

        public double distanceTo(double toLat, double toLng) {
            return StubGeo.distance(lat, lng, toLat, toLng);
        }
    }

    private static String loadedFrom;
    private static List<City> cities = Collections.emptyList();
    private static List<Place> places = Collections.emptyList();

    private StubPlaces() {
    }

    public static List<Place> places() {
        load();
        return places;
    }

    public static List<City> cities() {
        load();
        return cities;
    }

    /** The city whose name (with or without "市"), adcode or telephone code is given; null if none. */
    public static City city(String nameOrCode) {
        if (nameOrCode == null || nameOrCode.trim().length() == 0) {
            return null;
        }
        String key = normalize(nameOrCode);
        for (City c : cities()) {
            if (normalize(c.name).equals(key) || c.adcode.equals(key) || c.citycode.equals(key)) {
                return c;
            }
        }
        return null;
    }

    /** True if the place lies in the city given by name, adcode or telephone code; an empty city matches everything. */
    public static boolean inCity(Place p, String nameOrCode) {
        if (nameOrCode == null || nameOrCode.trim().length() == 0) {
            return true;
        }
        String key = normalize(nameOrCode);
        if (normalize(p.city).equals(key) || p.adcode.equals(key)) {
            return true;
        }
        return p.cityInfo != null && (p.cityInfo.adcode.equals(key) || p.cityInfo.citycode.equals(key));
    }

    /** The place nearest to the point, or null when the data file has none. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = p.distanceTo(lat, lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    private static String normalize(String s) {
        String t = s.trim();
        return t.endsWith("市") && t.length() > 1 ? t.substring(0, t.length() - 1) : t;
    }

    private static synchronized void load() {
        String path = System.getProperty("stub.poi");
        String source = path == null || path.trim().length() == 0 ? RESOURCE : path.trim();
        if (source.equals(loadedFrom)) {
            return;
        }
        loadedFrom = source;
        List<City> cityList = new ArrayList<>();
        List<Place> placeList = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(read(source));
            JSONArray cs = root.getJSONArray("cities");
            for (int i = 0; i < cs.length(); i++) {
                cityList.add(new City(cs.getJSONObject(i)));
            }
            cities = Collections.unmodifiableList(cityList);
            JSONArray ps = root.getJSONArray("pois");
            for (int i = 0; i < ps.length(); i++) {
                JSONObject o = ps.getJSONObject(i);
                placeList.add(new Place(o, city(o.optString("city"))));
            }
            places = Collections.unmodifiableList(placeList);
        } catch (Exception e) {
            Log.e(TAG, "cannot read the POI data file " + source + ": " + e);
            cities = Collections.emptyList();
            places = Collections.emptyList();
        }
    }

    private static String read(String source) throws IOException {
        InputStream in = RESOURCE.equals(source)
                ? StubPlaces.class.getResourceAsStream(RESOURCE)
                : new FileInputStream(source);
        if (in == null) {
            throw new IOException("class-path resource " + RESOURCE + " not found");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
