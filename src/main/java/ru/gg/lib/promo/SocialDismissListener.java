/*
 * Runs on any dismissal of the social dialog: sets dismissed and persists social_dialog_shown, so
 * shouldShowSocialDialog stays false afterwards.
 */
package ru.gg.lib.promo;

import android.content.DialogInterface;

class SocialDismissListener implements DialogInterface.OnDismissListener {

	final PromoManager manager;

	SocialDismissListener(PromoManager promoManager) {
		this.manager = promoManager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		manager.dismissed = true;
		manager.prefs.edit().putBoolean("social_dialog_shown", true).commit();
	}

}
