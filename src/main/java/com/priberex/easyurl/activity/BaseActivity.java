package com.priberex.easyurl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;

import java.util.Locale;

/**
 * Base of the app's screens: the Sherlock theme and the chosen language are set before the screen
 * is built, and the banner follows the screen's pause, resume and destroy.
 */
public class BaseActivity extends SherlockFragmentActivity {

	private ActivityHelper activityHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityHelper = prepare(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityHelper.resumeBannerAd();
	}

	@Override
	protected void onPause() {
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

	/** Theme and language for a screen about to be built, and its helper. */
	static ActivityHelper prepare(Activity activity) {
		activity.setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		applyLanguage(activity, EasyUrlApp.getInstance().getLanguage());
		return new ActivityHelper(activity);
	}

	/** Puts the language on the resources of the screen and of the application. */
	@SuppressWarnings("deprecation")
	static void applyLanguage(Context context, String language) {
		Locale locale = new Locale(language);
		for (Resources resources : new Resources[] { context.getApplicationContext().getResources(), context.getResources() }) {
			Configuration config = new Configuration(resources.getConfiguration());
			config.locale = locale;
			resources.updateConfiguration(config, resources.getDisplayMetrics());
		}
	}
}
