/*
 * Click listener that finishes the CountDownTimeActivity it holds; that activity attaches it to
 * its close image.
 */
package com.selleren.nbike4.time;

import android.view.View;

final class CountDownCloseListener implements android.view.View.OnClickListener
{

	 CountDownCloseListener(CountDownTimeActivity countdowntimeactivity)
	    {
	        activity = countdowntimeactivity;
	    }

	public final void onClick(View view)
	    {
	        activity.finish();
	    }

	final CountDownTimeActivity activity;
}
