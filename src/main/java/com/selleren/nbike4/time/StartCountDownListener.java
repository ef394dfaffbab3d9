/*
 * Start button handler: reads the picker as a duration, rejects 0:00 with a short toast, and
 * otherwise opens CountDownTime2Activity with the duration in seconds and milliseconds.
 */
package com.selleren.nbike4.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selleren.nbike4.util.ToastUtil;

final class StartCountDownListener implements android.view.View.OnClickListener {

	StartCountDownListener(CountDownTimeActivity countdowntimeactivity)
	{
		activity = countdowntimeactivity;
	}
	
	@Override
	public void onClick(View v) {
		int hour = activity.timePicker.getCurrentHour();
		int minute = activity.timePicker.getCurrentMinute();
		if(hour==0&&minute==0)
		{
			ToastUtil.showToast(activity, "请设置闹钟时间!!", ToastUtil.durationShort);
		}
		else
		{
			activity.totalSeconds = (hour*3600)+(minute*60);
			// Computed in int before widening; the picker's maximum of 23:59 gives 86,340,000 ms,
			// below the int limit. Example: 1:20 gives 4800 seconds and 4,800,000 ms.
			activity.totalMillis = (hour*3600*1000)+(minute*60*1000);
	
			Intent intent = new Intent();
			intent.setClass(activity, CountDownTime2Activity.class);
			Bundle bundle = new Bundle();
			
			bundle.putLong("Ltime", activity.totalSeconds);
			bundle.putLong("LflagTime", activity.totalMillis);
			
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}

	final CountDownTimeActivity activity;
}
