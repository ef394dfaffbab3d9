/*
 * Runs an active reminder countdown: onCreate reads the seconds ("Ltime") and milliseconds
 * ("LflagTime") that StartCountDownListener put in the extras. It sets an RTC_WAKEUP alarm that
 * broadcasts to AlarmReceiver after that many milliseconds, shows the ongoing notification and
 * starts a one-second CountDownTickTask that rewrites the clock text. remainingTime, alarmManager,
 * alarmIntent, handler and messageView are package-visible because the tick task and
 * CancelAlarmListener read and change them.
 */
package com.selleren.nbike4.time;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.selleren.nbike4.R;

/**
 * 计时提醒2Activity
 *
 */
public class CountDownTime2Activity extends Activity{

	/** alarm管理类 */
    AlarmManager alarmManager = null;
    // 闹钟触发时发出的PendingIntent
    PendingIntent alarmIntent = null;
    // 剩余时间(秒)
    long remainingTime = 0;
    // 距闹钟触发的毫秒数
    private long durationMillis = 0;
    /** 信息显示 */
    TextView messageView;
	/** 实例化通知栏工具类 */
	public CountDownNotifier notifier = null;
	/** Runnable 倒计时用*/
	Handler handler = new Handler();
	/**
	 * Built in the field initializer, so this one instance is both what onCreate posts and what
	 * onDestroy removes.
	 */
	Runnable tickTask = new CountDownTickTask(this);
	/** 取消铃声按钮 */
	Button cancelButton;
	
	/**
	 *  秒数转时间
	 *  @param totalSeconds 秒数
	 *  @return 转换后的时分秒字符串 eg: 00:12:52
	 */
    public static String formatTime(Long totalSeconds){
		// 时
		int hours = 0;
		int minutes = 0;
		int seconds = totalSeconds.intValue();
		
		if(seconds>=60)
		{
			// Example: 3725 seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes,
			// formatted as 01:02:05.
			minutes = seconds/60;
			seconds = seconds%60;
		}
		if(minutes>=60)
		{
			hours = minutes/60;
			minutes = minutes%60;
		}
		
		String time = ((hours>=10)?""+hours:"0"+hours)+
			((minutes>=10)?":"+minutes:":0"+minutes) +
			((seconds>=10)?":"+seconds:":0"+seconds);

		return time;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.count_time2);
		// 初始化传入的数据
		Bundle extras = this.getIntent().getExtras();
		
		remainingTime = extras.getLong("Ltime");
		durationMillis = extras.getLong("LflagTime");
		
		// 初始化Alarm
		if (alarmManager == null)
        {
            alarmManager = (AlarmManager) this
                    .getSystemService(Context.ALARM_SERVICE);
            
            Intent intent = new Intent(this, AlarmReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every run,
            // so a new countdown replaces the earlier alarm and CancelAlarmListener's cancel
            // matches it.
            alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            long currentTime = System.currentTimeMillis();
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + durationMillis, alarmIntent);
        }
		// 实例化通知栏工具类并显示通知
		if(notifier==null)
		{
			notifier = new CountDownNotifier(this);
			// 显示通知
			notifier.showNotification();
		}
		
		messageView = (TextView) this.findViewById(R.id.txt_clock_msg);
		// Runnable, 倒计时用
		handler.postDelayed(tickTask, 1000);
		
		cancelButton = (Button) findViewById(R.id.btn_clock_cancel);
		// 添加"取消提醒"监听事件
		cancelButton.setOnClickListener(new CancelAlarmListener(this));	
	}

	@Override
	protected void onDestroy() {
		// 离开页面后停止倒计时的更新
		handler.removeCallbacks(tickTask);
		super.onDestroy();
	}
}
