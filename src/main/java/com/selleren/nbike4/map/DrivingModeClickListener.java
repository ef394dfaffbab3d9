/*
 * Handles the driving tab in the route search popup: it paints driving as the one highlighted tab,
 * turns the transit and walk tabs off, then records driving as the mode the search button will
 * use.
 */
package com.selleren.nbike4.map;

import android.view.View;

import com.selleren.nbike4.R;

/**
 * 搜索浮层的“驾车”按钮
 */
final class DrivingModeClickListener implements android.view.View.OnClickListener {
    final RoutePopup popup;

    DrivingModeClickListener(RoutePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.drivingTab
                .setBackgroundResource(R.drawable.mode_driving_on);
        popup.transitTab
                .setBackgroundResource(R.drawable.mode_transit_off);
        popup.walkTab
                .setBackgroundResource(R.drawable.mode_walk_off);

        // Sets the value RouteSearchClickListener reads to choose a driving search.
        popup.travelMode = 1;
    }
}
