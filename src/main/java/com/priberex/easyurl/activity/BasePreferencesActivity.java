/*
 * Prepares the settings screen as BaseActivity does, and ties the banner to the screen's
 * lifecycle.
 */
package com.priberex.easyurl.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.priberex.easyurl.R;

/**
 * BaseActivity's twin for the settings screen, whose layout holds the preference list and the
 * banner's container.
 */
public class BasePreferencesActivity extends SherlockPreferenceActivity {

	private ActivityHelper activityHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// prepare runs before super.onCreate so the theme and language are in place when the
		// screen is built.
		activityHelper = BaseActivity.prepare(this);
		super.onCreate(savedInstanceState);
		// The content view is set after super.onCreate.
		setContentView(R.layout.activity_preferences);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityHelper.resumeBannerAd();
	}

	@Override
	protected void onPause() {
		// The banner pauses before super.onPause and is destroyed before super.onDestroy, and
		// resumes only after super.onResume.
		activityHelper.pauseBannerAd();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		activityHelper.destroy();
		super.onDestroy();
	}

	public ActivityHelper getActivityHelper() {
		return activityHelper;
	}
}
