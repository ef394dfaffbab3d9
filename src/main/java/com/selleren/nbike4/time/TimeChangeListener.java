/*
 * Treats the picker's hour and minute as a ride length and writes the resulting fee into the setup
 * screen's moneyView.
 */
package com.selleren.nbike4.time;

import android.widget.TimePicker;

final class TimeChangeListener implements android.widget.TimePicker.OnTimeChangedListener
{

	TimeChangeListener(CountDownTimeActivity countdowntimeactivity)
	{
		activity = countdowntimeactivity;
	}
  
    /**
     * The cost is recalculated on every change.
     */
    public final void onTimeChanged(TimePicker timepicker, int hourOfDay, int minute)
    {
    	// Example: 2:30 gives 150 minutes, which computeCost turns into 1.
    	int totalMinutes = hourOfDay*60+minute;
    	// 根据时间更改费用显示
    	String cost = CountDownTimeActivity.computeCost(totalMinutes);
    	activity.moneyView.setText(cost+"元");
    	
    }

    final CountDownTimeActivity activity;
}
