/*
 * Starts a route search when the popup's search button is tapped. The typed start and goal names
 * only have to be non-empty. The coordinates sent come from the map points held by RouteEndpoints,
 * and travelMode picks driving, transit or walking.
 */
package com.selleren.nbike4.map;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.MKPlanNode;
import com.selleren.nbike4.overlay.RouteEndpoints;

/**
 浮层的“搜索”按钮
 */
final class RouteSearchClickListener implements android.view.View.OnClickListener {
    final RoutePopup popup;

    RouteSearchClickListener(RoutePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.startName = popup.startInput.getText().toString().trim();
        popup.goalName = popup.goalInput.getText().toString().trim();
        if (popup.startName == null || popup.startName.length() == 0) {
            Toast.makeText(popup.activity, "请选择起点", Toast.LENGTH_SHORT).show();
        } else if (popup.goalName == null || popup.goalName.length() == 0) {
            Toast.makeText(popup.activity, "请选择终点", Toast.LENGTH_SHORT).show();
        } else {
				/*
				start表示起点；end表示终点
				 */
            MKPlanNode start = new MKPlanNode();
            start.pt = RouteEndpoints.getStartPoint();
            MKPlanNode end = new MKPlanNode();
            end.pt = RouteEndpoints.getEndPoint();

				/*
				利用travelMode来表示选择的导航方式
				 */
            if (1 == popup.travelMode) {
                // These calls only start the search; the results arrive through MKSearchListener
                // callbacks such as those in RouteSearchListener. The transit search always uses
                // one fixed city name.
                popup.activity.mkSearch
                        .drivingSearch(null, start, null, end);
            } else if (2 == popup.travelMode) {
                popup.activity.mkSearch
                        .transitSearch("珠海市", start, end);
            } else if (3 == popup.travelMode) {
                popup.activity.mkSearch
                        .walkingSearch(null, start, null, end);
            }
            // The popup is dismissed only after the search branch runs, so an empty field leaves
            // it open. A travelMode other than 1, 2 or 3 starts no search but still closes the
            // popup.
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
                popup.popupWindow = null;
            }
        }
    }
}
