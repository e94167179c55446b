/*
 * Passes the tap to the promotion manager's page of more apps; its return value tells the
 * preference whether the click was handled.
 */
package com.priberex.easyurl.activity;

import android.preference.Preference;

import ru.gg.lib.promo.PromoManager;

class MoreAppsClickListener implements Preference.OnPreferenceClickListener {

	final PreferencesActivity activity;

	MoreAppsClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return PromoManager.getInstance().openMarketMore(activity);
	}
}
