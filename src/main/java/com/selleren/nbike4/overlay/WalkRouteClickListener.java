package com.selleren.nbike4.overlay;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MapView.LayoutParams;

/**
 * when click the pickup station
 * get the walking route
 */
final class WalkRouteClickListener implements View.OnClickListener {
	
	final NormalStationOverlay owner;
	private final LayoutParams layoutParams;
	
	WalkRouteClickListener(NormalStationOverlay owner, LayoutParams layoutParams) {
		this.owner = owner;
		this.layoutParams = layoutParams;
	}
	
	/**
	 * Walking route from the current location (or a fixed default point) to the pickup station
	 */
	@Override
	public final void onClick(View v) {
    	// Hides the bubble, then asks for a walking route to the bubble's point. The route starts
    	// at the current fix, or at a fixed point in microdegrees when there is none. No city
    	// names are passed.
    	owner.activity.popView.setVisibility(View.GONE);
    	GeoPoint currentPoint = (owner.activity.currentPoint == null) ? new GeoPoint(32009437, 118738064) : owner.activity.currentPoint;
    	MKPlanNode mkPlanNodeStart = new MKPlanNode();
    	mkPlanNodeStart.pt = currentPoint;
    	MKPlanNode mkPlanNodeEnd = new MKPlanNode();
    	mkPlanNodeEnd.pt = layoutParams.point;
    	owner.activity.mkSearch.walkingSearch(null, mkPlanNodeStart, null, mkPlanNodeEnd);
	}

}
