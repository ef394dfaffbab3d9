/*
 * Applies the traffic checkbox to the map's traffic layer and records the state in
 * MapOptionsPopup, which restores the checkbox the next time its popup opens.
 */
package com.selleren.nbike4.map;

import android.widget.CompoundButton;

/**
 * 地图选项浮层的“交通拥堵”复选框
 */
final class TrafficCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MapOptionsPopup popup;

    TrafficCheckListener(MapOptionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            popup.activity.mapView.setTraffic(true);
            popup.trafficOn=true;
        } else {
            popup.activity.mapView.setTraffic(false);
            popup.trafficOn=false;
        }
    }
}
