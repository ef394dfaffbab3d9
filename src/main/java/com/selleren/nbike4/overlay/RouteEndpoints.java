package com.selleren.nbike4.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MapView.LayoutParams;
import com.baidu.mapapi.OverlayItem;
import com.selleren.nbike4.R;
import com.selleren.nbike4.map.MainActivity;

/**
 * Start/end point
 */
public final class RouteEndpoints extends ItemizedOverlay {
	
	/** Main activity */
	MainActivity activity;
	private TextView infoText;
	/** Start point */
	static GeoPoint startPoint;
	/** End point */
	static GeoPoint endPoint;
	public RouteEndpoints(Drawable marker, Context context) {
		super(boundCenterBottom(marker));
		this.activity = (MainActivity) context;
		// With size() at 0, populate() finds nothing to create, so createItem() returning null is
		// never used for drawing.
		this.populate();
	}
	/**
	 * get the start point
	 */
	public static GeoPoint getStartPoint() {
		// startPoint and endPoint are static, so they are shared by all instances and outlive any
		// one overlay. Each is null until picked.
		return startPoint;
	}
	/**
	 * get the end point
	 */
	public static GeoPoint getEndPoint() {
		return endPoint;
	}
	/**
	 * this overlay holds no items, return null
	 */
	@Override
	protected final OverlayItem createItem(int i) {
		return null;
	}
	
	/**
	 * before set the start/end point, the popup window will pop up after click the point
	 */
	@Override
	public final boolean onTap(GeoPoint pt, MapView mapView) {
		boolean handled = false;
		// The tap is consumed only while bubbleView exists; otherwise false leaves it to other
		// handlers. The prompt depends on pickTarget being 256 or 257, and any other mode sets null
		// text.
		if (activity.routePopup.bubbleView != null) {
			mapView.updateViewLayout(activity.routePopup.bubbleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pt, LayoutParams.BOTTOM_CENTER));
			activity.routePopup.bubbleView.setVisibility(View.VISIBLE);
			infoText = (TextView) activity.findViewById(R.id.map_bubbleTextInfo);
			String info = null;
			if (activity.routePopup.pickTarget == 256) {
				info = "点击选择该点为起点";
			} else if (activity.routePopup.pickTarget == 257) {
				info = "点击选择该点为终点";
			}
			infoText.setText(info);
			// The new listener captures this tap's point and replaces the previous listener.
			activity.findViewById(R.id.map_bubblebtn_info).setOnClickListener(new PointPickClickListener(this, pt));
			handled = true;
		}
		return handled;
	}
	
	/**
	 * this overlay holds no items, return 0
	 */
	@Override
	public final int size() {
		return 0;
	}
}
