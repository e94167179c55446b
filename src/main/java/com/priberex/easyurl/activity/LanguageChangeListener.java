package com.priberex.easyurl.activity;

import android.content.Intent;
import android.preference.Preference;

/**
 * Language: applies the chosen language to the app and brings MainActivity back with
 * theme_changed, so that it restarts in that language.
 */
class LanguageChangeListener implements Preference.OnPreferenceChangeListener {

	final PreferencesActivity activity;

	LanguageChangeListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		BaseActivity.applyLanguage(activity, (String) newValue);
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("theme_changed", true);
		activity.startActivity(intent);
		return true;
	}
}
