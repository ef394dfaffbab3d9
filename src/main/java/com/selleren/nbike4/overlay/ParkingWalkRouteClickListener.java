package com.selleren.nbike4.overlay;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MapView.LayoutParams;

/**
 * when click the low station
 * get the walking route
 */
final class ParkingWalkRouteClickListener implements View.OnClickListener {
	
	final LowStationOverlay owner;
	private final LayoutParams layoutParams;
	
	ParkingWalkRouteClickListener(LowStationOverlay owner, LayoutParams layoutParams) {
		this.owner = owner;
		this.layoutParams = layoutParams;
	}
	
	/**
	 * Walking route from the current location (or a fixed default point) to the station
	 */
	@Override
	public final void onClick(View v) {
    	// Closes the bubble and requests a walking route to the point it showed. The start is the
    	// current fix, or a fixed point in microdegrees when no fix exists yet. Both city
    	// arguments are null.
    	owner.activity.popView.setVisibility(View.GONE);
    	GeoPoint currentPoint = (owner.activity.currentPoint == null) ? new GeoPoint(32009437, 118738064) : owner.activity.currentPoint;
    	MKPlanNode mkPlanNodeStart = new MKPlanNode();
    	mkPlanNodeStart.pt = currentPoint;
    	MKPlanNode mkPlanNodeEnd = new MKPlanNode();
    	mkPlanNodeEnd.pt = layoutParams.point;
    	owner.activity.mkSearch.walkingSearch(null, mkPlanNodeStart, null, mkPlanNodeEnd);
	}

}
