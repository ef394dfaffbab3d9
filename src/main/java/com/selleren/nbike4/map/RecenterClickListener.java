/*
 * Refresh button listener: resets the map, which reloads stations, then moves the centre back to
 * the default point set in onCreate.
 */
package com.selleren.nbike4.map;

import android.view.View;

import com.baidu.mapapi.GeoPoint;

final class RecenterClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		RecenterClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		@Override
		public final void onClick(View v) {
			mainActivity.resetMap();
			GeoPoint geoPoint = new GeoPoint(32009437, 118738064);
			mainActivity.mapController.setCenter(geoPoint);
		}
	}
