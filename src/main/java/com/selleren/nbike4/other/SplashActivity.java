/*
 * Entry splash screen: onCreate hides the title and status bars, checks whether any network
 * reports CONNECTED, and after two seconds hands off to SplashToMainTask or SplashToErrorTask.
 * Each task starts the next screen and finishes this one.
 */
package com.selleren.nbike4.other;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.selleren.nbike4.R;

/**
 * 主入口页面Activity, 检查网络后跳转
 */
public class SplashActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*去除标题栏*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*设置全屏*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, so the window setup above has to
		// stay ahead of this line.
		this.setContentView(R.layout.splash);
		// 检查是否联网
		boolean connected = false;
		ConnectivityManager conn = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conn != null)
		{
			NetworkInfo[] info = conn.getAllNetworkInfo();
			if(info!=null)
			{
				for(int i=0; i<info.length; i++)
				{
					if(info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						connected = true;
						break;
					}
				}
			}
		}
		// 如果没有联网, 显示错误页面
		if(connected)
		{
			// 延迟两秒后进入MainActivity
			new Handler().postDelayed(new SplashToMainTask(this), 2000);
		}
		else
		{
			new Handler().postDelayed(new SplashToErrorTask(this), 2000);
		}
	}
	
}
