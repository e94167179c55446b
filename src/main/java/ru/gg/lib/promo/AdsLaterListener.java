/*
 * Later button of the ads dialog: sets dismissed, suppressing every promo dialog until
 * PromoManager.resetFlags.
 */
package ru.gg.lib.promo;

import android.content.DialogInterface;

/** LATER */
class AdsLaterListener implements DialogInterface.OnClickListener {

	final PromoManager manager;

	AdsLaterListener(PromoManager promoManager) {
		this.manager = promoManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.dismissed = true;
	}

}
