/*
 * Reminder setup screen: a 24-hour TimePicker chooses a ride duration, and TimeChangeListener
 * keeps the estimated fee text in step with it through computeCost. StartCountDownListener turns
 * the chosen time into seconds and milliseconds for CountDownTime2Activity.
 */
package com.selleren.nbike4.time;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selleren.nbike4.R;

/**
 * 计时提醒Activity
 *
 */
public class CountDownTimeActivity extends Activity {

	/** 费用显示 */
	TextView moneyView;
	/** 时间控制 */
	TimePicker timePicker;
	/** 启动计时按钮 */
	Button enableButton;

	/**
	 * Filled by StartCountDownListener just before it starts the countdown screen.
	 */
	long totalSeconds = 0;
	long totalMillis = 0;
	
	/**
	 * 根据分钟数, 计算费用
	 * @param minutes 分钟数
	 * @return 返回文字型的费用
	 */
	static String computeCost(int minutes)
	{
		// 如果不超过90分钟, 则为0元
		int cost = 0;
		// Example: 150 minutes is 60 past the free 90, so cost is 1; 151 minutes leaves a
		// remainder of 1 and rounds up to 2.
		if(minutes<=90)
		{
			cost = 0;
		}
		else
		{
			cost = (minutes-90)/60;
			if((minutes-90)%60 > 0)
			{
				cost++;
			}
		}
		return String.valueOf(cost);
	}
	
	/**
	 * 初始化Activity
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.count_time);
		
		// 添加点击关闭事件
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setOnClickListener(new CountDownCloseListener(this));
		// 初始化提示消息
		TextView info = (TextView) findViewById(R.id.txtMsg);
		info.setText("注意:90分钟内免费，超过90分钟后，按每小时1元计费(不足1小时的按1小时计)。以下估算，仅供参考!");
		// 初始化费用信息
		moneyView = (TextView) findViewById(R.id.txtMoney);
		// 初始化Time控件
		timePicker = (TimePicker) findViewById(R.id.timePicker1);
		// 设置时间显示位24小时制
		timePicker.setIs24HourView(true);
		// The picker starts at 1:20, which is 80 minutes and inside the free span, so the initial
		// fee reads 0.
		timePicker.setCurrentHour(1);
		timePicker.setCurrentMinute(20);
		// 初始化费用信息
		int minutes = timePicker.getCurrentHour()*60 + timePicker.getCurrentMinute();
		String cost = computeCost(minutes);
		moneyView.setText(cost+"元");
		
		// 添加计时设置事件
		timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
				
		// 初始化"启用"按钮
		enableButton = (Button) findViewById(R.id.btn_clock_enable);
		enableButton.setOnClickListener(new StartCountDownListener(this));	
	}
}
