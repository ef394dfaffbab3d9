// Stand-in for the map SDK: equirectangular projection around the map centre.
package com.baidu.mapapi;

import android.graphics.Point;

/**
 * The map centre is at the view centre, with 256 * 2^zoom / 360 pixels per degree on both axes;
 * y grows southwards.
 */
public class Projection {
    private final MapView map;

    Projection(MapView map) {
        this.map = map;
    }

    /** Pixels per microdegree. */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360 / 1E6;
    }

    /** Fills out (a new Point when null) with the point's pixel and returns it. */
    public Point toPixels(GeoPoint p, Point out) {
        out = out == null ? new Point() : out;
        out.x = (int) Math.round(map.getWidth() / 2.0 + (p.getLongitudeE6() - map.center.getLongitudeE6()) * scale());
        out.y = (int) Math.round(map.getHeight() / 2.0 - (p.getLatitudeE6() - map.center.getLatitudeE6()) * scale());
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        return new GeoPoint((int) Math.round(map.center.getLatitudeE6() + (map.getHeight() / 2.0 - y) / scale()),
                (int) Math.round(map.center.getLongitudeE6() + (x - map.getWidth() / 2.0) / scale()));
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters * 256 * Math.pow(2, map.zoom) / 40075016.686);
    }
}
