/*
 * List button listener that shows the station list popup only when the last load found stations,
 * and otherwise a short toast saying there are none.
 */
package com.selleren.nbike4.map;

import android.view.View;

import com.selleren.nbike4.util.ToastUtil;

final class StationListClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		StationListClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		@Override
		public final void onClick(View v) {
			if (mainActivity.stationCount == 0)
				ToastUtil.showToast(mainActivity, 
						"当前无站点", ToastUtil.durationShort);
			else
				mainActivity.stationListPopup.showStationList();
		}
	}
