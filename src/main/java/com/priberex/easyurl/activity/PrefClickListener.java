/*
 * Hands the tap to PreferencesActivity.confirmClearHistory, whose dialog decides; returning true
 * marks the click as handled.
 */
package com.priberex.easyurl.activity;

import android.preference.Preference;

/** Clear history: asks first. */
class PrefClickListener implements Preference.OnPreferenceClickListener {

	final PreferencesActivity activity;

	PrefClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.confirmClearHistory();
		return true;
	}
}
