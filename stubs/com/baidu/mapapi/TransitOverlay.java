// Stand-in for the map SDK: overlay drawing a transit plan as a straight line.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends RouteOverlay {

    public TransitOverlay(Activity activity, MapView mapView) {
        super(activity, mapView);
    }

    public void setData(MKTransitRoutePlan plan) {
        route = plan.getRoute(0);
    }
}
