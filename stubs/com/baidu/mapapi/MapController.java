// Stand-in for the map SDK: moves and zooms a MapView.
package com.baidu.mapapi;

public class MapController {
    private final MapView map;

    MapController(MapView map) {
        this.map = map;
    }

    /** Kept between 3 and 19. */
    public void setZoom(int zoom) {
        map.zoom = Math.max(3, Math.min(19, zoom));
        map.moved();
    }

    public void setCenter(GeoPoint point) {
        map.center = point;
        map.moved();
    }

    /** Jumps, without animation. */
    public void animateTo(GeoPoint point) {
        setCenter(point);
    }
}
