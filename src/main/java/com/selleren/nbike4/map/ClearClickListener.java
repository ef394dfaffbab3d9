/*
 * Clear button listener that empties the map: it drops station markers and index lists, resets the
 * red marker and result list, hides both popups, removes the three route overlays and the info
 * panel, then redraws. Unlike resetMap it zeroes stationCount and does not reload stations.
 */
package com.selleren.nbike4.map;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		ClearClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		@Override
		public final void onClick(View v) {
			mainActivity.clearStations();
			if (mainActivity.redMarker != null)
				mainActivity.redMarker.reset();
			if (mainActivity.resultList != null)
				mainActivity.resultList.clear();
			mainActivity.hidePoiPopView();
			mainActivity.routePopup.hideBubble();
			mainActivity.stationCount = 0;
			if (null != mainActivity.transitRouteOverlay) {
				mainActivity.overlays.remove(mainActivity.transitRouteOverlay);
			}
			if (null != mainActivity.walkingRouteOverlay) {
				mainActivity.overlays.remove(mainActivity.walkingRouteOverlay);
			}
			if (null != mainActivity.drivingRouteOverlay) {
				mainActivity.overlays.remove(mainActivity.drivingRouteOverlay);
			}
			if (mainActivity.infoLayout != null)
				mainActivity.rootLayout.removeView(mainActivity.infoLayout);
			mainActivity.mapView.invalidate();
		}
	}
