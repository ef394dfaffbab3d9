/*
 * Click listener that finishes the ErrorActivity it holds, closing that screen from whatever view
 * it is attached to.
 */
package com.selleren.nbike4.other;

import android.view.View;

final class ErrorCloseListener implements android.view.View.OnClickListener
{

	 ErrorCloseListener(ErrorActivity erroractivity)
	    {
	        activity = erroractivity;
	    }

	public final void onClick(View view)
	    {
	        activity.finish();
	    }

	final ErrorActivity activity;
}
