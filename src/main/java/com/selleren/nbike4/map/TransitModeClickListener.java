/*
 * Handles the transit tab in the route search popup: it paints transit as the one highlighted tab,
 * turns the driving and walk tabs off, then records transit as the mode the search button will
 * use.
 */
package com.selleren.nbike4.map;

import android.view.View;

import com.selleren.nbike4.R;

/**
 * 搜索浮层的“乘车”按钮
 */
final class TransitModeClickListener implements android.view.View.OnClickListener {
    final RoutePopup popup;

    TransitModeClickListener(RoutePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.drivingTab
                .setBackgroundResource(R.drawable.mode_driving_off);
        popup.transitTab
                .setBackgroundResource(R.drawable.mode_transit_on);
        popup.walkTab
                .setBackgroundResource(R.drawable.mode_walk_off);
        // Sets the value RouteSearchClickListener reads to choose a transit search.
        popup.travelMode = 2;
    }
}
