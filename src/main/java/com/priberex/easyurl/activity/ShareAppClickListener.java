/*
 * Builds a plain-text share from the settings screen, with the app name as the subject and the
 * market_link_app_fallback string as the text.
 */
package com.priberex.easyurl.activity;

import android.content.Intent;
import android.preference.Preference;

import com.priberex.easyurl.R;

/** Share app: the app's store link through the share chooser. */
class ShareAppClickListener implements Preference.OnPreferenceClickListener {

	final PreferencesActivity activity;

	ShareAppClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.market_link_app_fallback));
		// A chooser is always shown, under the share_app title, so the user picks the target each
		// time.
		activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_app)));
		return true;
	}
}
