/*
 * Shows the network-error layout and attaches ErrorCloseListener to its image; OtherScreensTest
 * expects a tap on that image to finish this activity.
 */
package com.selleren.nbike4.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.selleren.nbike4.R;

/**
 * 网络错误页面, 没有联网时由SplashToErrorTask打开
 */
public class ErrorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.error);

		// 添加点击关闭事件
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setOnClickListener(new ErrorCloseListener(this));
	}
}
