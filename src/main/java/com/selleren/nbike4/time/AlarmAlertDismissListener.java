/*
 * Dialog button handler for AlarmAlert: stops the vibration, stops and releases the alarm player,
 * cancels the countdown notification and finishes the alert screen.
 */
package com.selleren.nbike4.time;

import android.content.DialogInterface;

final class AlarmAlertDismissListener implements DialogInterface.OnClickListener
{

     AlarmAlertDismissListener(AlarmAlert alarmalert)
    {
        alert = alarmalert;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	// 取消震动
    	if(alert.vibrator!=null)
    	{
    		alert.vibrator.cancel();
    	}
    	// 取消播放
    	if(alert.player!=null)
    	{
    		alert.player.stop();
    		alert.player.release();
    	}
    	// 取消通知
    	CountDownNotifier.cancelNotification(alert);
        alert.finish();
    }

    final AlarmAlert alert;
}
