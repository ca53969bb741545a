// Stand-in for the AMap SDK (geocoding): a place name to find, within a city (name, adcode or phone code; empty = anywhere).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName == null ? "" : locationName.trim();
        this.city = city == null ? "" : city.trim();
    }
}
