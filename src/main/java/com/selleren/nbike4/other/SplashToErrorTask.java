/*
 * Run by SplashActivity's handler when offline: opens ErrorActivity, then finishes the splash so
 * back cannot return to it.
 */
package com.selleren.nbike4.other;

import android.content.Intent;

/**
 * 延迟执行的任务, 负责转向Error窗口
 */
final class SplashToErrorTask implements Runnable 
{

	SplashToErrorTask(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

	public final void run() 
	{
		Intent myIntent = new Intent(activity.getApplication(), ErrorActivity.class);
		activity.startActivity(myIntent);
		activity.finish();
	}
	
	final SplashActivity activity;
}
