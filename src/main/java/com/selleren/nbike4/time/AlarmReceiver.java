/*
 * Receives the countdown alarm broadcast and opens the AlarmAlert screen.
 */
package com.selleren.nbike4.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 这里可以调用下一个Activity, 让它以AlertDialog的形式显示
		Intent alertIntent = new Intent(context, AlarmAlert.class);
		// A receiver context has no task, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alertIntent);
	}

}
