/*
 * Applies the satellite checkbox to the map's satellite view and records the state in
 * MapOptionsPopup, which restores the checkbox the next time its popup opens.
 */
package com.selleren.nbike4.map;

import android.widget.CompoundButton;

/**
 * 地图选项浮层的“卫星图”复选框
 */
final class SatelliteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MapOptionsPopup popup;

    SatelliteCheckListener(MapOptionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            popup.activity.mapView.setSatellite(true);
            popup.satelliteOn=true;
        } else {
            popup.activity.mapView.setSatellite(false);
            popup.satelliteOn=false;
        }
    }
}
