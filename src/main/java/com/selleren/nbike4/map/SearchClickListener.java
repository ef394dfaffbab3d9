/*
 * Search tab listener that opens system search through the main activity's onSearchRequested, as
 * the search key would.
 */
package com.selleren.nbike4.map;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		SearchClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		@Override
		public final void onClick(View v) {
			mainActivity.onSearchRequested();
		}
	}
