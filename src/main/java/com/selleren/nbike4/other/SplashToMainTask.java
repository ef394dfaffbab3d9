/*
 * Run by SplashActivity's handler once a network is connected: opens MainActivity, then finishes
 * the splash so back cannot return to it.
 */
package com.selleren.nbike4.other;

import android.content.Intent;

import com.selleren.nbike4.map.MainActivity;

/**
 * 延迟执行的任务，负责转向Main主窗口
 */
final class SplashToMainTask implements Runnable 
{
	final SplashActivity activity;

	SplashToMainTask(SplashActivity splashactivity)
	{
		activity = splashactivity;
	}

	public final void run() 
	{
		Intent myIntent = new Intent(activity.getApplication(), MainActivity.class);
		activity.startActivity(myIntent);
		activity.finish();
	}
}
