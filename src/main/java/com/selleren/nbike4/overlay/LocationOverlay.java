/*
 * Draws the user's position in place of the base overlay's default marker: a translucent accuracy
 * circle with a darker outline, then an icon picked by the activity's current frame. The
 * constructor measures the marker_gpsvalid bitmap once to center each icon. If any step throws,
 * the base class draws instead.
 */
package com.selleren.nbike4.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Projection;
import com.selleren.nbike4.R;
import com.selleren.nbike4.map.MainActivity;

/**
 * Location
 */
public final class LocationOverlay extends MyLocationOverlay {

	/** Paint object */
	protected final Paint bitmapPaint = new Paint();
	protected final Paint circlePaint = new Paint();
	/** Marker bitmap */
	private Bitmap markerBitmap = null;
	/**
	 * Integer division runs first, so a 31-pixel-wide bitmap gives 31 / 2 = 15, minus 0.5 = 14.5.
	 */
	private final float halfWidth;
	private final float halfHeight;
	/** Main activity */
	MainActivity activity;

	public LocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
		activity = (MainActivity) context;
		markerBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.marker_gpsvalid)).getBitmap();
		halfWidth = markerBitmap.getWidth() / 2 - 0.5F;
		halfHeight = markerBitmap.getHeight() / 2 - 0.5F;
	}

	@Override
	protected final void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		try {
			Projection projection = mapView.getProjection();
			Point point = new Point();
			projection.toPixels(myLocation, point);
			// The accuracy in meters, or 500 when the activity has no location yet, becomes a
			// pixel radius at the current zoom.
			float radius = projection.metersToEquatorPixels((activity.currentLocation != null)?activity.currentLocation.getAccuracy():500F);
			circlePaint.setAntiAlias(true);
			circlePaint.setARGB(35, 131, 182, 222);
			// setAlpha replaces the 35 set just above, so the fill draws at alpha 50; the outline
			// below likewise ends at 150, not 225.
			circlePaint.setAlpha(50);
			circlePaint.setStyle(Style.FILL);
			canvas.drawCircle(point.x, point.y, radius, circlePaint);
			circlePaint.setARGB(225, 131, 182, 222);
			circlePaint.setAlpha(150);
			circlePaint.setStyle(Style.STROKE);
			canvas.drawCircle(point.x, point.y, radius, circlePaint);
			// The icon is decoded again on each draw, but the centering offsets come from the
			// marker_gpsvalid size.
			Bitmap iconBitmap = BitmapFactory.decodeResource(mapView.getResources(), activity.markerIcons[activity.markerFrame]);
			canvas.drawBitmap(iconBitmap, point.x - halfWidth, point.y - halfHeight, bitmapPaint);
		} catch (Exception ex) {
			super.drawMyLocation(canvas, mapView, lastFix, myLocation, when);
		}
	}
}
