package com.selleren.nbike4.map;

import android.view.View;

final class RouteClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		RouteClickListener(MainActivity param) {
			mainActivity = param;
		}

		@Override
		public final void onClick(View view) {
			// Opens the map options panel.
			mainActivity.routeHelper.showMapOptions();
		}
	}
