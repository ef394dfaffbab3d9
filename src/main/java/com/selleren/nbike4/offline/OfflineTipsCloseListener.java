/*
 * Click listener that finishes the OfflineMapTipsActivity it holds, closing the tips page from its
 * close image.
 */
package com.selleren.nbike4.offline;

import android.view.View;

final class OfflineTipsCloseListener implements android.view.View.OnClickListener
{

	 OfflineTipsCloseListener(OfflineMapTipsActivity offlinemaptipsactivity)
	    {
	        activity = offlinemaptipsactivity;
	    }

	public final void onClick(View view)
	    {
	        activity.finish();
	    }

	final OfflineMapTipsActivity activity;
}
