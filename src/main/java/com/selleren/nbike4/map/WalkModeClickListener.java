/*
 * Handles the walk tab in the route search popup: it paints walking as the one highlighted tab,
 * turns the driving and transit tabs off, then records walking as the mode the search button will
 * use.
 */
package com.selleren.nbike4.map;

import android.view.View;

import com.selleren.nbike4.R;

/**
 * 搜索浮层的“步行”按钮
 */
final class WalkModeClickListener implements android.view.View.OnClickListener {
    final RoutePopup popup;

    WalkModeClickListener(RoutePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.drivingTab
                .setBackgroundResource(R.drawable.mode_driving_off);
        popup.transitTab
                .setBackgroundResource(R.drawable.mode_transit_off);
        popup.walkTab
                .setBackgroundResource(R.drawable.mode_walk_on);
        // Sets the value RouteSearchClickListener reads to choose a walking search.
        popup.travelMode = 3;
    }
}
