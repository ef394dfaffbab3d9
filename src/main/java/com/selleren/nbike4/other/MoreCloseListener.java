/*
 * Click listener that finishes the MoreOperationActivity it holds; that activity attaches it to
 * its close image.
 */
package com.selleren.nbike4.other;

import android.view.View;

final class MoreCloseListener implements android.view.View.OnClickListener
{

	 MoreCloseListener(MoreOperationActivity moreoperationactivity)
	    {
	        activity = moreoperationactivity;
	    }

	public final void onClick(View view)
	    {
	        activity.finish();
	    }

	final MoreOperationActivity activity;
}
