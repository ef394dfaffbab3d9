/*
 * Shares remainingTime, messageView and handler with CountDownTime2Activity, which posts the first
 * tick and removes it in onDestroy.
 */
package com.selleren.nbike4.time;

import android.widget.TextView;

/** 每秒的更新, 更新显示的时间, 剩余时间用完后停止 */
final class CountDownTickTask implements Runnable {

	 CountDownTickTask(CountDownTime2Activity countdowntime2activity)
    {
        activity = countdowntime2activity;
    }
	 
    public final void run()
    {
    	activity.remainingTime--;

    	activity.messageView.setText(CountDownTime2Activity.formatTime(activity.remainingTime));
    	// Example: remainingTime 1 drops to 0, shows 00:00:00 and stops reposting.
    	if (activity.remainingTime > 0) {
    		activity.handler.postDelayed(this, 1000);
    	}
    }

    final CountDownTime2Activity activity;
}
