/*
 * Click listener holding the about screen and finishing it when its view is tapped.
 */
package com.selleren.nbike4.about;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
		/**
		 * The screen to finish, fixed at construction.
		 */
		final AboutInfoActivity activity;
		FinishClickListener(AboutInfoActivity activity) {
			this.activity = activity;
		}

		/**
		 * 返回上一视图
		 */
		@Override
		public final void onClick(View v) {
			activity.finish();
		}

	}
