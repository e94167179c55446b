/*
 * Acts on the new value before it is stored; returning true lets the preference keep that value.
 */
package com.priberex.easyurl.activity;

import android.preference.Preference;

import com.priberex.easyurl.support.MonitorNotification;

/** Show notification: on shows the status notification, off removes it. */
class FeatureToggleListener implements Preference.OnPreferenceChangeListener {

	final PreferencesActivity activity;

	FeatureToggleListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The cast holds only for a two-state preference; any other value type throws
		// ClassCastException.
		if ((Boolean) newValue) {
			MonitorNotification.refresh();
		} else {
			MonitorNotification.cancel();
		}
		return true;
	}
}
