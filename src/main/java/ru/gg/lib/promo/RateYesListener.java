/*
 * Rate dialog's yes button: sets dismissed, tries to open the app's market page, then persists
 * rate_dialog_shown whatever openMarketApp returns, so the rate dialog is not offered again.
 */
package ru.gg.lib.promo;

import android.content.Context;
import android.content.DialogInterface;

/** YES */
class RateYesListener implements DialogInterface.OnClickListener {

	final PromoManager manager;

	final Context context;

	RateYesListener(PromoManager promoManager, final Context context) {
		manager = promoManager;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.dismissed = true;
		manager.openMarketApp(context);
		manager.prefs.edit().putBoolean("rate_dialog_shown", true).commit();
	}

}
