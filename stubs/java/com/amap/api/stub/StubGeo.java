// Stand-in for the AMap SDK (geometry shared by the stand-ins): great-circle distance, bearing and compass direction between two points.
package com.amap.api.stub;

public final class StubGeo {
    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private StubGeo() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Initial bearing from the first point to the second, degrees clockwise from north, 0..360. */
    public static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Eight-point compass name ("东北" …) of the second point seen from the first; "" when they coincide (under 1 m). */
    public static String direction(double fromLat, double fromLng, double toLat, double toLng) {
        if (distance(fromLat, fromLng, toLat, toLng) < 1) {
            return "";
        }
        int sector = (int) Math.round(bearing(fromLat, fromLng, toLat, toLng) / 45) % 8;
        return DIRECTIONS[sector];
    }
}
