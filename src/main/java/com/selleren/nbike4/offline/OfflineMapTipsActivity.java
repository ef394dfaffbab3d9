/*
 * Shows a help page for offline maps: onCreate loads a bundled HTML asset into a WebView with a
 * transparent background, and a tap on the close image finishes the activity through
 * OfflineTipsCloseListener.
 */
package com.selleren.nbike4.offline;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selleren.nbike4.R;

/**
 * 离线地图帮助提示Activity
 */
public class OfflineMapTipsActivity extends Activity {

	/** webView */
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.offline_tips);
		
		webView = (WebView) findViewById(R.id.webView1);	
		WebSettings setting = webView.getSettings();
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(false);
		// Color 0 is fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0);
		
		webView.loadUrl("file:///android_asset/html/offline_map.html");
		
		// 添加点击关闭事件
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setOnClickListener(new OfflineTipsCloseListener(this));
	}
}
