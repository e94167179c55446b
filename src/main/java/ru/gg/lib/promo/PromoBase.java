/*
 * Base holding the application context and default shared preferences, with accessors for settings
 * such as notification, language, analytics and the ads-purchase flag.
 */
package ru.gg.lib.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Class implements base functionality for client applications to promotion other apps
 * and get env. info (version, etc)
 * 
 */
public class PromoBase {

	protected final Context context;

	protected final SharedPreferences prefs;

	protected PromoBase(Context context) {

		if (context == null) {
			throw new AssertionError();
		}

		// Storing the application context rather than the one passed in means the stored context
		// outlives any activity that created this object.
		this.context = context.getApplicationContext();

		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public Context getContext() {
		return context;
	}

	public String getVersion() {
		return ru.gg.lib.version.VersionUtils.getVersionName(context);
	}

	public boolean isShowNotification() {
		return prefs.getBoolean("show_notification", false);
	}

	public String getLanguage() {
		// Without a saved language, falls back to the device locale's language code, such as "en".
		return prefs.getString("language", Locale.getDefault().getLanguage());
	}

	public void setPurchaseAds(boolean is) {
		SharedPreferences.Editor e = prefs.edit();
		// Passing false removes the key instead of storing false; isPurchaseAds reads a missing
		// key as false.
		if (is)
			e.putBoolean("purchase_ads", is);
		else
			e.remove("purchase_ads");
		e.commit();
	}

	public boolean isPurchaseAds() {
		return prefs.getBoolean("purchase_ads", false);
	}

	public boolean isUseAnalytics() {
		// Analytics counts as enabled until the preference is explicitly set.
		return prefs.getBoolean("use_analytics", true);
	}

}
