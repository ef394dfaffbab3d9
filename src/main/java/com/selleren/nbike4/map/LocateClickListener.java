/*
 * Locate button listener: with the GPS provider on and a fix already received, it pans the map to
 * the user's last point; otherwise a short toast says either that no position is known yet or asks
 * to turn on GPS.
 */
package com.selleren.nbike4.map;

import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.selleren.nbike4.util.ToastUtil;

final class LocateClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		LocateClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		@Override
		public final void onClick(View v) {
			if (Settings.Secure.isLocationProviderEnabled(mainActivity.getContentResolver(), 
					LocationManager.GPS_PROVIDER)) {
				if (mainActivity.currentPoint == null)
					ToastUtil.showToast(mainActivity, 
							"未获取到你当前位置坐标", ToastUtil.durationShort);
				else
					mainActivity.mapController.animateTo(mainActivity.currentPoint);
			} else {
				ToastUtil.showToast(mainActivity, 
						"请开启GPS,定位你当前位置！", ToastUtil.durationShort);
			}
		}
	}
