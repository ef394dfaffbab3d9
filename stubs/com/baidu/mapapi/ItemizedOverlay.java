// Stand-in for the map SDK: an overlay of markers that can be tapped.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Draws and hit-tests the items that populate() read from size() and createItem(int). */
public abstract class ItemizedOverlay extends Overlay {
    private final Drawable marker;
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker) {
        marker = defaultMarker;
    }

    /** Sets the bounds so that the point is the marker's bottom centre. */
    protected static Drawable boundCenterBottom(Drawable d) {
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        d.setBounds(-w / 2, -h, w - w / 2, 0);
        return d;
    }

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++)
            items.add(createItem(i));
    }

    protected abstract OverlayItem createItem(int i);

    public abstract int size();

    /** Focus is not shown. */
    public void setFocus(OverlayItem item) {
    }

    protected void setLastFocusedIndex(int i) {
    }

    protected boolean onTap(int index) {
        return false;
    }

    /** Finds the item, last first, whose marker bounds at its point hold the tap (edges included). */
    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.getProjection().toPixels(point, null);
        Rect b = marker.getBounds();
        for (int i = items.size() - 1; i >= 0; i--) {
            Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
            int x = tap.x - p.x, y = tap.y - p.y;
            if (x >= b.left && x <= b.right && y >= b.top && y <= b.bottom)
                return onTap(i);
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        for (int i = 0; i < items.size() && !shadow; i++) {
            Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
            canvas.save();
            canvas.translate(p.x, p.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
