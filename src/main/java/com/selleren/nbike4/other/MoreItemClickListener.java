/*
 * Handles taps on the list built by MoreOperationActivity and maps each row position to the screen
 * it opens: offline map tips, about info, the countdown reminder or settings. Each case builds a
 * fresh explicit Intent from the held activity and starts it.
 */
package com.selleren.nbike4.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selleren.nbike4.about.AboutInfoActivity;
import com.selleren.nbike4.offline.OfflineMapTipsActivity;
import com.selleren.nbike4.setting.SettingActivity;
import com.selleren.nbike4.time.CountDownTimeActivity;

final class MoreItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	MoreItemClickListener(MoreOperationActivity moreoperationactivity)
    {
        activity = moreoperationactivity;
    }

	/**
	 * The position follows the item order built in MoreOperationActivity; any other position does
	 * nothing.
	 */
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) 
	{
		Intent myIntent = null;
		switch(position)
		{
			case 0: // 离线地图
				myIntent = new Intent();
				myIntent.setClass(activity, OfflineMapTipsActivity.class);
				// The more-options screen is not finished here, so pressing back from the opened
				// screen returns to the list.
				activity.startActivity(myIntent);
				break;
			case 1: // 版本检测
				myIntent = new Intent();
				myIntent.setClass(activity, AboutInfoActivity.class);
				activity.startActivity(myIntent);
				break;
			case 2: // 计时提醒
				myIntent = new Intent();
				/* 开启Activity */
				myIntent.setClass(activity, CountDownTimeActivity.class);
				activity.startActivity(myIntent);
				break;
			case 3: // 应用设置
				myIntent = new Intent();
				myIntent.setClass(activity, SettingActivity.class);
				activity.startActivity(myIntent);
				break;
		}
	}
	
	final MoreOperationActivity activity;
}
