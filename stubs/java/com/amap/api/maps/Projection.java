// Stand-in for the AMap SDK (map): converts between map points and view pixels with the Web-Mercator projection of the current camera (256-pixel world at zoom 0, target at the view's centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /**
     * The camera has no bearing or tilt here, so the mapping is a flat Web-Mercator offset from
     * the view centre; the real map also takes rotation and tilt into account.
     */
    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double dx = mercatorX(latLng.longitude, world) - mercatorX(camera.target.longitude, world);
        double dy = mercatorY(latLng.latitude, world) - mercatorY(camera.target.latitude, world);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx), (int) Math.round(map.viewHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = mercatorX(camera.target.longitude, world) + (point.x - map.viewWidth() / 2.0);
        double y = mercatorY(camera.target.latitude, world) + (point.y - map.viewHeight() / 2.0);
        double lng = x / world * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorX(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    private static double mercatorY(double lat, double world) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
