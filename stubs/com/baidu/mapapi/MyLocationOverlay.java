// Stand-in for the map SDK: overlay showing the device's last GPS fix.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Once enabled, keeps the last GPS fix (delivered on the main looper) and draws it.
 */
public class MyLocationOverlay extends Overlay {
    private final Context context;
    private final MapView map;
    private boolean enabled;
    private Location lastFix;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
        this.map = mapView;
    }

    public boolean enableMyLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, fix -> {
            lastFix = fix;
            map.invalidate();
        }, Looper.getMainLooper());
        return enabled = true;
    }

    /** There is no compass. */
    public boolean enableCompass() {
        return true;
    }

    public boolean isMyLocationEnabled() {
        return enabled;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (!shadow && enabled && lastFix != null)
            drawMyLocation(canvas, mapView, lastFix, new GeoPoint((int) (lastFix.getLatitude() * 1E6),
                    (int) (lastFix.getLongitude() * 1E6)), lastFix.getTime());
    }

    /** Draws a plain blue dot. */
    protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
        Point p = mapView.getProjection().toPixels(myLocation, null);
        Paint paint = new Paint();
        paint.setColor(0xFF3070E0);
        canvas.drawCircle(p.x, p.y, 8, paint);
    }
}
