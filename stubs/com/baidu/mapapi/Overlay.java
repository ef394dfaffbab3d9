// Stand-in for the map SDK: base class of the layers drawn on a MapView.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** True stops the tap reaching the layers below. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
