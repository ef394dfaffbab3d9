// Stand-in for the map SDK: overlay drawing a route as a straight line.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Draws one straight line from route start to end; constructor arguments are ignored.
 */
public class RouteOverlay extends Overlay {
    MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || route == null)
            return;
        Point a = mapView.getProjection().toPixels(route.start, null);
        Point b = mapView.getProjection().toPixels(route.end, null);
        Paint paint = new Paint();
        paint.setColor(0xC03060F0);
        paint.setStrokeWidth(6);
        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }
}
