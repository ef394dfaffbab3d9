/*
 * Handler on the main thread that redraws the map for every message; only code 4642, the one the
 * animation task sends, advances markerFrame, wrapping 1 back to 0.
 */
package com.selleren.nbike4.map;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
		final MainActivity mainActivity;

		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 4642) {
				mainActivity.markerFrame += 1;
				if (mainActivity.markerFrame >= 2)
					mainActivity.markerFrame = 0;
			}
			mainActivity.mapView.invalidate();
		}

		AnimationHandler(MainActivity activity) {
			mainActivity = activity;
		}
	}
