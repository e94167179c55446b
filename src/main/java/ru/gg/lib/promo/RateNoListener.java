/*
 * Rate dialog's no button: sets dismissed and persists rate_dialog_shown, which keeps
 * shouldShowRateDialog false from then on.
 */
package ru.gg.lib.promo;

import android.content.DialogInterface;

/** NO */
class RateNoListener implements DialogInterface.OnClickListener {

	final PromoManager manager;

	RateNoListener(PromoManager promoManager) {
		this.manager = promoManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.dismissed = true;
		manager.prefs.edit().putBoolean("rate_dialog_shown", true).commit();
	}

}
