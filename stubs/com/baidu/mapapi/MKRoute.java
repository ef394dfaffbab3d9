// Stand-in for the map SDK: a straight route between two points.
package com.baidu.mapapi;

public class MKRoute {
    final GeoPoint start, end;

    MKRoute(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
    }

    /** Great-circle metres, rounded. */
    public int getDistance() { return (int) Math.round(metres(start, end)); }

    /** Haversine distance on a sphere of radius 6 371 000 m. */
    static double metres(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6), lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
