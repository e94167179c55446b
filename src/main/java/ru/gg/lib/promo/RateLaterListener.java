/*
 * Rate dialog's later button: sets only dismissed, so the dialog can reappear on a later
 * qualifying start.
 */
package ru.gg.lib.promo;

import android.content.DialogInterface;

/** LATER */
class RateLaterListener implements DialogInterface.OnClickListener {

	final PromoManager manager;

	RateLaterListener(PromoManager promoManager) {
		this.manager = promoManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.dismissed = true;
	}

}
