/*
 * Yes button of the ads dialog: sets the manager's dismissed flag, adds extra_remove_ads=true to
 * the intent given to showAdsDialog and starts it from the dialog's context.
 */
package ru.gg.lib.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/** YES */
class AdsRemoveListener implements DialogInterface.OnClickListener {

	final PromoManager manager;

	final Intent intent;
	final Context context;

	AdsRemoveListener(PromoManager promoManager, Intent intent, Context context) {
		this.manager = promoManager;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.dismissed = true;

		intent.putExtra("extra_remove_ads", true);
		context.startActivity(intent);
	}

}
