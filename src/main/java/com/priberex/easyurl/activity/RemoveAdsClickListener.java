/*
 * Starts the remove-ads purchase through the screen's billing helper, which does nothing until
 * billing has connected and is supported.
 */
package com.priberex.easyurl.activity;

import android.preference.Preference;

class RemoveAdsClickListener implements Preference.OnPreferenceClickListener {

	final PreferencesActivity activity;

	RemoveAdsClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.billing.startPurchase();
		return true;
	}
}
