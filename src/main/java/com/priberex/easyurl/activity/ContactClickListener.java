/*
 * Opens an email draft from the settings screen, with the app name as the subject.
 */
package com.priberex.easyurl.activity;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.priberex.easyurl.R;

/** Contact developer: an email to the address of R.string.developer_email. */
class ContactClickListener implements Preference.OnPreferenceClickListener {

	final PreferencesActivity activity;

	ContactClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// ACTION_SENDTO with a mailto URI limits the targets to apps that handle email.
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.developer_email)));
		email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		// The chooser lets the user pick the app each time, under the contact_developer title.
		activity.startActivity(Intent.createChooser(email, activity.getString(R.string.contact_developer)));
		return true;
	}
}
