/*
 * Decides when to offer the rate, ads and social dialogs and shows them, keeping a start counter
 * and answer flags in default shared preferences. init creates the single instance and getInstance
 * returns it. incrementStartCounter counts a start once per resetFlags cycle; the should checks
 * combine that count with the in-memory dismissed flag, which the dialogs' listeners set. It also
 * opens market links and compares version codes for the what's-new dialog.
 */
package ru.gg.lib.promo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import ru.gg.lib.ResBool;
import ru.gg.lib.ResString;
import ru.gg.lib.social.SocialDialog;
import ru.gg.lib.version.VersionUtils;

/**
 * Class implements basic functionality to display different dialogs to promote
 * client apps
 * 
 */
public class PromoManager {

	private static PromoManager instance = null;

	final SharedPreferences prefs;

	/** Rate dialog is offered on every MOD-th start */
	final static int MOD = 5;

	/**
	 * Set by the dialog listeners; while true, every shouldShow check returns false, until
	 * resetFlags.
	 */
	boolean dismissed = false;

	/**
	 * Makes repeated incrementStartCounter calls before resetFlags count only once.
	 */
	private boolean counted = false;

	private final Context context;

	public PromoManager(Context context) {

		if (context == null)
			throw new AssertionError();

		this.context = context.getApplicationContext();

		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public static void init(Context context) {

		// A second init throws, as does getInstance before init.
		if (instance != null)
			throw new AssertionError();

		instance = new PromoManager(context);
	}

	public static PromoManager getInstance() {

		if (instance == null)
			throw new AssertionError();

		return instance;
	}

	public void incrementStartCounter() {
		if (!counted) {
			counted = true;

			final int n = getStartCount();
			// A negative stored count, such as Integer.MAX_VALUE + 1 wrapping around, resets to 0
			// and also sets rate_dialog_shown, so the rate dialog is no longer offered.
			if (n >= 0) {
				prefs.edit().putInt("PROMO_APP_START_COUNTER", n + 1).commit();
			} else {
				prefs.edit().putInt("PROMO_APP_START_COUNTER", 0).putBoolean("rate_dialog_shown", true)
						.commit();
			}

		}
	}

	public int getStartCount() {
		return prefs.getInt("PROMO_APP_START_COUNTER", 0);
	}

	public void resetFlags() {
		counted = false;
		dismissed = false;
	}

	// ADS

	public boolean shouldShowAdsDialog() {
		final int n = getStartCount();
		// Offered on counts 7, 14, 21 and so on: n=14 passes, n=15 fails since 15 % 7 is 1.
		return !dismissed && n >= 7 && n % 7 == 0 && isRemoveAdsAvailable();
	}

	public AlertDialog showAdsDialog(Context context, final Intent intent) {
		return new AlertDialog.Builder(context).setMessage(ResString.ads_dialog_text)
				.setPositiveButton(ResString.yes, new AdsRemoveListener(this, intent, context))
				.setNegativeButton(ResString.later, new AdsLaterListener(this)).show();
	}

	// RATE
	public boolean shouldShowRateDialog() {
		final int n = getStartCount();
		// Offered on counts 5, 10, 15 and so on; n=35 passes both this and the ads check.
		return n >= MOD && n % MOD == 0 && !dismissed && hasMarketLinkApp() &&
				!prefs.getBoolean("rate_dialog_shown", false);
	}

	public AlertDialog showRateDialog(Context context) {
		return new AlertDialog.Builder(context).setMessage(ResString.rate_dialog_text)
				.setPositiveButton(ResString.yes, new RateYesListener(this, context))
				.setNegativeButton(ResString.later, new RateLaterListener(this))
				.setNeutralButton(ResString.no, new RateNoListener(this)).show();
	}

	// SOCIAL
	public Dialog showSocialDialog(Context context) {
		SocialDialog dialog = new SocialDialog(context);
		// Any dismissal, not just a button, runs the listener, which persists social_dialog_shown.
		dialog.setOnDismissListener(new SocialDismissListener(this));
		dialog.show();
		return dialog;
	}

	public boolean shouldShowSocialDialog() {
		// Ignores the start counter, so it can be offered on the first start.
		return !dismissed && !prefs.getBoolean("social_dialog_shown", false);
	}

	/**
	 * Returns false when both links are empty, or when starting it throws and the fallback is
	 * empty. An empty market_link_app is replaced by the fallback, which is otherwise tried only
	 * after the first start throws.
	 */
	final boolean openMarketApp(final Context context) {
		boolean rc = false;

		String uri = context.getString(ResString.market_link_app);
		if (TextUtils.isEmpty(uri))
			uri = context.getString(ResString.market_link_app_fallback);
		if (!TextUtils.isEmpty(uri)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			try {
				context.startActivity(intent);
			} catch (Exception e) {
				String fallback = context.getString(ResString.market_link_app_fallback);
				if (TextUtils.isEmpty(fallback)) {
					return rc;
				}
				// An exception from this second start is not caught here and reaches the caller.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
			}
			rc = true;
		}

		return rc;
	}

	public boolean hasMarketLinkApp() {

		String link = context.getString(ResString.market_link_app);
		if (TextUtils.isEmpty(link))
			link = context.getString(ResString.market_link_app_fallback);

		// Picks the link the same way openMarketApp does, so the rate dialog is only offered when
		// openMarketApp has a link to try.
		return !TextUtils.isEmpty(link);
	}

	public boolean hasMarketLinkMore() {

		String link = context.getString(ResString.market_link_more);
		String fallback = context.getString(ResString.market_link_more_fallback);

		// True when either link is set, matching the links openMarketMore can try.
		return !TextUtils.isEmpty(link) || !TextUtils.isEmpty(fallback);
	}

	public boolean isRemoveAdsAvailable() {
		return context.getResources().getBoolean(ResBool.is_removeads_available);
	}

	/**
	 * Follows openMarketApp: an empty main link uses the fallback, and the result is false when no
	 * link is set or the first start throws with an empty fallback.
	 */
	public boolean openMarketMore(final Context context) {
		boolean rc = false;

		String uri = context.getString(ResString.market_link_more);
		if (TextUtils.isEmpty(uri))
			uri = context.getString(ResString.market_link_more_fallback);
		if (!TextUtils.isEmpty(uri)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			intent.setData(Uri.parse(uri));

			try {
				context.startActivity(intent);
			} catch (Exception e) {
				String fallback = context.getString(ResString.market_link_more_fallback);
				if (TextUtils.isEmpty(fallback)) {
					return rc;
				}
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
			}
			rc = true;
		}

		return rc;
	}

	public boolean isVersionChanged() {
		// Without a saved value 1 is assumed: a first install with versionCode 1 reports no
		// change, while versionCode 3 reports one.
		final int saved_version = prefs.getInt("saved_version", 1);

		final int curr_version = VersionUtils.getVersionCode(context);

		return (saved_version != curr_version);
	}

	public void saveVersion() {
		final int version = VersionUtils.getVersionCode(context);
		// Until this stores the current code, isVersionChanged keeps returning true.
		prefs.edit().putInt("saved_version", version).commit();
	}

	public AlertDialog showWhatsNewDialog(Context context) {
		String version = context.getString(ResString.version);
		String version_name = VersionUtils.getVersionName(context);
		String whats_new_summary = context.getString(ResString.whats_new_summary);

		// The message is the version label, a space, the version name, a blank line, then the
		// summary.
		return new AlertDialog.Builder(context).setTitle(ResString.whats_new)
				.setMessage(version + " " + version_name + "\n\n" + whats_new_summary)
				.setPositiveButton(android.R.string.ok, null).show();
	}

}
