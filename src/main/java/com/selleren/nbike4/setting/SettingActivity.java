/*
 * Preference screen whose entries all come from the app_setting_info XML resource, inflated once
 * in onCreate.
 */
package com.selleren.nbike4.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.selleren.nbike4.R;

/**
 * 设置Activity
 *
 */
public class SettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.app_setting_info);
	}
}
