/*
 * Settings screen built from R.xml.preferences, wiring preference keys to listener classes that
 * call back into this activity. The remove-ads entry exists only when the is_removeads_available
 * resource is true; it starts disabled with a loading suffix and is set by updateRemoveAdsState
 * once billing reports. A caller can pass the extra_remove_ads extra to start a purchase straight
 * away. The result code becomes 2 when ads are purchased and 1 otherwise.
 */
package com.priberex.easyurl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.priberex.easyurl.Analytics;
import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.billing.BillingHelper;
import com.priberex.easyurl.support.LinkHistoryDao;

import ru.gg.lib.promo.AboutInfo;
import ru.gg.lib.promo.PromoManager;

public class PreferencesActivity extends BasePreferencesActivity {

	LinkHistoryDao history;

	BillingHelper billing;
	private Preference removeAdsPref;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
		history = new LinkHistoryDao();

		final CheckBoxPreference monitorClipboardPreference = (CheckBoxPreference) findPreference("monitor_clipboard");
		monitorClipboardPreference.setOnPreferenceChangeListener(new ServiceToggleListener(this));

		final Preference clearHistoryPreference = findPreference("clear_history");
		clearHistoryPreference.setOnPreferenceClickListener(new PrefClickListener(this));

		final Preference aboutPreference = findPreference("about");
		aboutPreference.setOnPreferenceClickListener(new AboutClickListener(this));

		final CheckBoxPreference showNotificationPreference = (CheckBoxPreference) findPreference("show_notification");
		showNotificationPreference.setOnPreferenceChangeListener(new FeatureToggleListener(this));

		final Preference shareAppPreference = findPreference("share_app");
		shareAppPreference.setOnPreferenceClickListener(new ShareAppClickListener(this));

		Preference moreAppsButton = findPreference("more_apps");
		// Without a market link the more-apps entry is removed from the screen instead of being
		// wired.
		if (!PromoManager.getInstance().hasMarketLinkMore()) {
			PreferenceScreen screen = getPreferenceScreen();
			screen.removePreference(moreAppsButton);
		} else {
			moreAppsButton.setOnPreferenceClickListener(new MoreAppsClickListener(this));
		}

		final Preference contactDeveloperButton = findPreference("contact_developer");
		contactDeveloperButton.setOnPreferenceClickListener(new ContactClickListener(this));

		removeAdsPref = findPreference("remove_ads");
		if (getResources().getBoolean(R.bool.is_removeads_available)) {
			billing = new BillingHelper();
			billing.setup(this);

			// Stays disabled with a loading suffix until updateRemoveAdsState sets its real state.
			removeAdsPref.setEnabled(false);
			removeAdsPref.setTitle(getRemoveAdsTitle());
			removeAdsPref.setOnPreferenceClickListener(new RemoveAdsClickListener(this));
			
			// Start billing if requested
			Intent intent = getIntent();
			// With the extra set and ads not yet bought, a progress dialog is shown and the
			// purchase starts at once if billing is already ready; otherwise updateRemoveAdsState
			// starts it later while the extra is still present. The event is tracked even when ads
			// were already purchased.
			if (intent != null && intent.getBooleanExtra("extra_remove_ads", false)) {
				// Skip billing if already purchased
				if (!EasyUrlApp.getInstance().isPurchaseAds()) {
					getActivityHelper().showProgress(getString(R.string.please_wait));
					if (billing.isReady()) {
						billing.startPurchase();
					}
				}
				Analytics.trackEvent("dialog_remove_ads");
			}
		} else {
			PreferenceCategory aboutCategory = (PreferenceCategory) findPreference("category_about");
			// Without billing the entry is removed from the about category altogether.
			aboutCategory.removePreference(removeAdsPref);
		}

		final Preference useAnalyticsPreference = findPreference("use_analytics");
		useAnalyticsPreference.setOnPreferenceChangeListener(new AnalyticsPrefListener(this));

		Preference languagePreference = findPreference("language");
		languagePreference.setOnPreferenceChangeListener(new LanguageChangeListener(this));

		// billing is assigned here whichever branch ran, so onDestroy can release it in every
		// case.
		billing = new BillingHelper();
		billing.setup(this);
	}

	@Override
	protected void onDestroy() {
		// Billing
		billing.release();
		super.onDestroy();
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Preference actions listeners
	// //////////////////////////////////////////////////////////////////////////////////

	/** Show about info */
	final void showAbout() {
		String message = AboutInfo.getAboutText(this);
		new AlertDialog.Builder(this).setTitle(R.string.about).setPositiveButton(getString(R.string.ok), null).setMessage(message).show();
	}

	/** Confirm history deletion */
	final void confirmClearHistory() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(getString(R.string.confirm_delete));
		// Yes hands off to ConfirmDialogListener; no just closes the dialog.
		dialog.setPositiveButton(getString(R.string.yes), new ConfirmDialogListener(this));
		dialog.setNegativeButton(getString(R.string.no), null);
		dialog.show();
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Billing
	// //////////////////////////////////////////////////////////////////////////////////

	public void updateRemoveAdsState() {
		// Closes the progress dialog shown when a purchase was requested through the intent.
		getActivityHelper().dismissProgress();
	
		// Three states: purchased, billing unsupported, or purchasable; only the last enables the
		// entry.
		if (EasyUrlApp.getInstance().isPurchaseAds()) {
			removeAdsPref.setEnabled(false);
			removeAdsPref.setTitle(R.string.ads_removed);
			removeAdsPref.setSummary(R.string.thank_you);
			setResult(2);
		} else if (!billing.isBillingSupported()) {
			removeAdsPref.setEnabled(false);
			removeAdsPref.setTitle(R.string.billing_not_supported);
			removeAdsPref.setSummary(null);
			setResult(1);
		} else {
			removeAdsPref.setEnabled(true);
			removeAdsPref.setTitle(R.string.remove_ads);
			removeAdsPref.setSummary(null);
			setResult(1);
			
			// Start billing if requested
			if (getIntent() != null && getIntent().getBooleanExtra("extra_remove_ads", false)) {
				// The extra is removed before starting, so a later update does not launch a second
				// purchase.
				getIntent().removeExtra("extra_remove_ads");
				
				billing.startPurchase();
			}
		}
		// Brings the banner in line with the purchase state just reported.
		getActivityHelper().refreshBannerAd();
	}

	// /////////////////////////////////////////////////////////////////////////
	// Helpers
	// /////////////////////////////////////////////////////////////////////////

	private String getRemoveAdsTitle() {
		String result = String.valueOf(removeAdsPref.getTitle());
		String loading = getString(R.string.loading);
		// Example: title "Remove ads" with loading text "Loading" becomes "Remove ads
		// (Loading...)"; a title already containing the loading text is returned unchanged, so
		// repeated calls don't stack suffixes.
		if (!result.contains(loading)) {
			result = String.format("%s (%s...)", result, loading);
		}
		return result;
	}

}
