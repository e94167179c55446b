/*
 * Opens the About screen of PreferencesActivity when its preference is tapped; returning true
 * marks the click as handled.
 */
package com.priberex.easyurl.activity;

import android.preference.Preference;

class AboutClickListener implements Preference.OnPreferenceClickListener {

	final PreferencesActivity activity;

	AboutClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.showAbout();
		return true;
	}
}
