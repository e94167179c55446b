/*
 * Runs for whichever dialog button it is attached to, since which is never checked, and uses the
 * history object held by the settings screen.
 */
package com.priberex.easyurl.activity;

import android.content.DialogInterface;

/** Yes of the clear-history question: deletes every entry. */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final PreferencesActivity activity;

	ConfirmDialogListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.history.deleteAll();
	}
}
