package com.selleren.nbike4.overlay;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MapView.LayoutParams;

/**
 * when click the empty station
 * get the walking route
 */
final class NearbyWalkRouteClickListener implements View.OnClickListener {
	
	final NoStationOverlay owner;
	private final LayoutParams layoutParams;
	
	NearbyWalkRouteClickListener(NoStationOverlay owner, LayoutParams layoutParams) {
		this.owner = owner;
		this.layoutParams = layoutParams;
	}
	
	/**
	 * Walking route from the current location (or a fixed default point) to the station
	 */
	@Override
	public final void onClick(View v) {
    	// The bubble is hidden before the search. The start is the current fix, or a fixed point
    	// in microdegrees when none exists. The end is the point the bubble was showing, and no
    	// city names are given.
    	owner.activity.popView.setVisibility(View.GONE);
    	GeoPoint currentPoint = (owner.activity.currentPoint == null) ? new GeoPoint(32009437, 118738064) : owner.activity.currentPoint;
    	MKPlanNode mkPlanNodeStart = new MKPlanNode();
    	mkPlanNodeStart.pt = currentPoint;
    	MKPlanNode mkPlanNodeEnd = new MKPlanNode();
    	mkPlanNodeEnd.pt = layoutParams.point;
    	owner.activity.mkSearch.walkingSearch(null, mkPlanNodeStart, null, mkPlanNodeEnd);
	}

}
