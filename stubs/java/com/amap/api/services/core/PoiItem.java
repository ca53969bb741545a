// Stand-in for the AMap SDK (search): one POI of a search result — id, name (title), street address (snippet), city, district (adName/adCode) and, for a search around a point, the compass direction ("" otherwise) and distance in metres (-1 otherwise) from that point.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adCode;
    private final String adName;
    private final String direction;
    private final int distance;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet,
                   String cityName, String adCode, String adName, String direction, int distance) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adCode = adCode;
        this.adName = adName;
        this.direction = direction;
        this.distance = distance;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getDirection() {
        return direction;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
