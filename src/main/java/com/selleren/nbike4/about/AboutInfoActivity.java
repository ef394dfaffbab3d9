/*
 * Shows the about screen: it inflates the about layout, reads the app's own version name from the
 * package manager into the version label, and closes the screen when the logo image is tapped.
 */
package com.selleren.nbike4.about;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleren.nbike4.R;

/**
 * 关于软件类
 */
public class AboutInfoActivity extends Activity {
	String versionName;
	String packageName;
	TextView versionText;
	SpannableString spannableText = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_tips);
		//控件初始化
		ImageView logo = (ImageView) findViewById(R.id.imageView1);

		logo.setOnClickListener(new FinishClickListener(this));
		packageName = this.getPackageName();
		try
		{
		    // Looks up this app's own package with flags 0; if the lookup throws, versionName
		    // stays null and the label below shows the text null after the prefix.
		    PackageInfo pinfo = getPackageManager().getPackageInfo(packageName,
		            0);
		    versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
		    e.printStackTrace();
		}
		versionText = (TextView) findViewById(R.id.txtVersion);
		versionText.setText("当前版本: "+versionName);
		
	}

}
