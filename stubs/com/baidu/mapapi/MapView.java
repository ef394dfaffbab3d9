// Stand-in for the map SDK: the map view, a plain background under overlays and child views.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * No tiles: a background (tinted green for traffic), then the overlays, then the children. A
 * touch ACTION_UP is a tap, offered to the overlays from the last to the first until one takes it.
 */
public class MapView extends ViewGroup {
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;
    private boolean satellite, traffic;
    private ZoomControls zoomControls;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapController getController() { return controller; }

    public List<Overlay> getOverlays() { return overlays; }

    public Projection getProjection() { return projection; }

    public GeoPoint getMapCenter() { return center; }

    public int getZoomLevel() { return zoom; }

    public boolean isSatellite() { return satellite; }

    public boolean isTraffic() { return traffic; }

    /** Overlays are always drawn. */
    public void setDrawOverlayWhenZooming(boolean draw) {
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    public void setTraffic(boolean on) {
        traffic = on;
        invalidate();
    }

    /** Shows or hides zoom buttons at the bottom right. */
    public void setBuiltInZoomControls(boolean on) {
        if (on && zoomControls == null) {
            zoomControls = new ZoomControls(getContext());
            zoomControls.setOnZoomInClickListener(v -> controller.setZoom(zoom + 1));
            zoomControls.setOnZoomOutClickListener(v -> controller.setZoom(zoom - 1));
            addView(zoomControls);
        }
        if (zoomControls != null)
            zoomControls.setVisibility(on ? VISIBLE : GONE);
    }

    void moved() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
            List<Overlay> list = new ArrayList<Overlay>(overlays);
            for (int i = list.size() - 1; i >= 0 && !list.get(i).onTap(point, this); i--)
                ;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Satellite mode only darkens the flat background here, whereas the SDK's own view
        // switches to satellite imagery.
        canvas.drawColor(satellite ? 0xFF2F3D2A : 0xFFF2EFE6);
        if (traffic)
            canvas.drawColor(0x6030B040);
        for (Overlay overlay : new ArrayList<Overlay>(overlays))
            overlay.draw(canvas, this, false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
    }

    /** Every child sits bottom centre on its point (the map centre when it has none). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            GeoPoint point = ((LayoutParams) child.getLayoutParams()).point;
            Point p = child == zoomControls ? new Point(r - l - w / 2, b - t)
                    : point == null ? new Point((r - l) / 2, (b - t) / 2)
                    : projection.toPixels(point, null);
            child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height, null, LayoutParams.BOTTOM_CENTER);
    }

    /** Every alignment is treated as BOTTOM_CENTER. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int BOTTOM_CENTER = 81;
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
