/*
 * Click listener that shows the map options popup owned by the main activity.
 */
package com.selleren.nbike4.map;

import android.view.View;

final class MapOptionsClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		MapOptionsClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		@Override
		public final void onClick(View view) {
			mainActivity.mapOptionsPopup.showMapOptions();
		}
	}
