/*
 * Click listener that opens the more-operations screen with an explicit intent, leaving the map
 * activity beneath it on the back stack.
 */
package com.selleren.nbike4.map;

import android.content.Intent;
import android.view.View;

import com.selleren.nbike4.other.MoreOperationActivity;

final class MoreClickListener implements View.OnClickListener {
		final MainActivity mainActivity;

		MoreClickListener(MainActivity activity) {
			mainActivity = activity;
		}

		/**
		 * 进入操作视图
		 */
		@Override
		public final void onClick(View v) {
			Intent intent = new Intent();  
            intent.setClass(mainActivity, MoreOperationActivity.class);  
            mainActivity.startActivity(intent); 
		}
	}
