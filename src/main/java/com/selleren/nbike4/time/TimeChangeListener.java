package com.selleren.nbike4.time;

import android.widget.TimePicker;

final class TimeChangeListener implements android.widget.TimePicker.OnTimeChangedListener
{

	TimeChangeListener(CountDownTimeActivity countdowntimeactivity)
	{
		super();
	
		activity = countdowntimeactivity;
	}
  
    /**
     * Here i is the hour and j is the minute; the cost is recalculated on every change.
     */
    public final void onTimeChanged(TimePicker timepicker, int i, int j)
    {
    	int totalMinutes = i*60+j;
    	// 根据时间更改费用显示
    	String cost = CountDownTimeActivity.computeCost(totalMinutes);
    	activity.moneyView.setText(cost+"元");
    	
    }

    final CountDownTimeActivity activity;
}
