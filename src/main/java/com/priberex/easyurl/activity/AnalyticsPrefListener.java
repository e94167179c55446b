package com.priberex.easyurl.activity;

import android.preference.Preference;

/**
 * Use analytics: the stored value is what Analytics reads on every call, so accepting the change
 * switches analytics at once.
 */
class AnalyticsPrefListener implements Preference.OnPreferenceChangeListener {

	final PreferencesActivity activity;

	AnalyticsPrefListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return true;
	}
}
