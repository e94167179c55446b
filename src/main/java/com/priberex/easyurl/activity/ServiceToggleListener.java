/*
 * Runs before the new value is stored, so the service follows newValue rather than the stored
 * setting.
 */
package com.priberex.easyurl.activity;

import android.preference.Preference;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.service.UrlService;
import com.priberex.easyurl.support.MonitorNotification;

/** Monitor clipboard: starts or stops the service; a shown status notification follows. */
class ServiceToggleListener implements Preference.OnPreferenceChangeListener {

	final PreferencesActivity activity;

	ServiceToggleListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final boolean on = (Boolean) newValue;
		if (on) {
			UrlService.start(activity, null);
		} else {
			UrlService.stop(activity);
		}
		// The notification changes only when show notification is on. It is given the new state
		// because the stored value has not changed yet.
		if (EasyUrlApp.getInstance().isShowNotification()) {
			MonitorNotification.show(on);
		}
		return true;
	}
}
