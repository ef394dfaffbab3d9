/*
 * Click listener that forwards taps to the route popup created in the main activity's onCreate.
 */
package com.selleren.nbike4.map;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		PopupClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		/**
		 * 展开搜索面板
		 */
		@Override
		public final void onClick(View v) {
			mainActivity.routePopup.showSearchPopup();

		}
	}
