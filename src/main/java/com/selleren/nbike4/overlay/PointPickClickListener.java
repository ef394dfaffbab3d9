/*
 * Handles the confirm button in the map bubble while the user picks a route endpoint. The
 * activity's route popup mode decides the slot: 256 stores the tapped point as the shared static
 * start point, and 257 stores it as the end point. Each of these two cases also reopens the route
 * window and labels the chosen field.
 */
package com.selleren.nbike4.overlay;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.selleren.nbike4.R;

/**
 * choose the start/end point
 */
final class PointPickClickListener implements View.OnClickListener {
	
	final RouteEndpoints owner;
	private final GeoPoint point;
	
	PointPickClickListener(RouteEndpoints owner, GeoPoint pt) {
		this.owner = owner;
		this.point = pt;
	}
	
	/**
	 * choose the start/end point
	 */
	@Override
	public final void onClick(View v) {
		switch (owner.activity.routePopup.pickTarget) {
		case 256:
			Toast.makeText(owner.activity, "起点已选定", Toast.LENGTH_SHORT).show();
			owner.activity.routePopup.popupWindow.showAtLocation(owner.activity.<View>findViewById(R.id.main), Gravity.CENTER, 17, 17);
			owner.activity.routePopup.startInput.setText("地图上的点");
			RouteEndpoints.startPoint = point;
			break;
		case 257:
			Toast.makeText(owner.activity, "终点已选定", Toast.LENGTH_SHORT).show();
			owner.activity.routePopup.popupWindow.showAtLocation(owner.activity.<View>findViewById(R.id.main), Gravity.CENTER, 17, 17);
			owner.activity.routePopup.goalInput.setText("地图上的点");
			RouteEndpoints.endPoint = point;
			break;
		default:
			break;
		}
		// The bubble is hidden for every mode, including modes that store no point.
		owner.activity.routePopup.bubbleView.setVisibility(View.GONE);
	}

}
