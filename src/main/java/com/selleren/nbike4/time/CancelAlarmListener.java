/*
 * Cancel button handler for the running countdown: clears the notification, cancels the pending
 * alarm and closes the countdown screen.
 */
package com.selleren.nbike4.time;

import android.view.View;

final class CancelAlarmListener implements android.view.View.OnClickListener {
	
	CancelAlarmListener(CountDownTime2Activity countdowntime2activity)
	{
		activity = countdowntime2activity;
	}
	public final void onClick(View view)
	{
		// 让倒计时在下一次更新时停止
		activity.remainingTime = 1;
		// 取消通知
		CountDownNotifier.cancelNotification(activity);
		// 取消闹钟
		activity.alarmManager.cancel(activity.alarmIntent);
		// finish leads to onDestroy, which also removes the pending tick.
		activity.finish();
	}

	final CountDownTime2Activity activity;
}
