/*
 * Checks what appears at launch as the saved start counter changes: a social dialog, what's-new, a
 * rate offer, a remove-ads offer, and none once ads are bought. It also checks the ad banner on
 * screens and its removal by the remove-ads purchase. launchAt imitates successive app starts: it
 * presses Back on the previous main screen, presets the counter, clears recorded dialogs and
 * launches again.
 */
package com.priberex.easyurl.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.gg.lib.ResId;
import ru.gg.lib.ads.ReflectiveAdView;
import ru.gg.lib.social.SocialDialog;
import standin.analytics.AnalyticsService;
import standin.billing.BillingService;

public class PromoTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;

	/** The next launch after Back on the main screen, with the start counter at count; gives its dialog. */
	private Dialog launchAt(int count) {
		if (main != null) {
			// Back on the old main screen ends it as a user would before the next start.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		// Each launch is tested at a chosen count by writing the counter directly.
		prefs().edit().putInt("PROMO_APP_START_COUNTER", count).commit();
		// After the reset, getLatestDialog returns null when this launch shows no dialog.
		ShadowDialog.reset();
		main = launchMain();
		return ShadowDialog.getLatestDialog();
	}

	private void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		idle();
	}

	private String opened() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Activities started by class give their short class name, and URI actions such as store
		// links give their data string.
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	@Test
	public void launchDialogsComeOneAtATime() {
		// At count 0 the social dialog shows, and at count 1 nothing does.
		Dialog social = launchAt(0);
		assertTrue(social instanceof SocialDialog);
		social.findViewById(ResId.social_vk_button).performClick();
		assertEquals("vk://vk.com/sample.page", opened());
		social.dismiss();
		idle();
		assertNull(launchAt(1));

		// A saved version of 0 makes count 2 show what's-new. The counter is not advanced by that
		// launch, and a second launch at 2 shows nothing.
		prefs().edit().putInt("saved_version", 0).commit();
		Dialog whatsNew = launchAt(2);
		assertEquals("Version 1.0\n\n" + app.getString(R.string.whats_new_summary), shadowOf((AlertDialog) whatsNew).getMessage());
		assertEquals(2, prefs().getInt("PROMO_APP_START_COUNTER", 0));
		assertNull(launchAt(2));

		// At 4 a dialog shows and is declined, and 5 shows nothing. At 9 the rate dialog's
		// positive button opens the app's store page, and 14 then shows nothing.
		click(launchAt(4), AlertDialog.BUTTON_NEGATIVE);
		assertNull(launchAt(5));
		Dialog rate = launchAt(9);
		assertEquals(app.getString(R.string.rate_dialog_text), shadowOf((AlertDialog) rate).getMessage());
		click(rate, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.priberex.easyurl", opened());
		assertNull(launchAt(14));

		// At 13 the positive button opens PreferencesActivity with extra_remove_ads. Once
		// purchase_ads is true, count 20 shows nothing.
		click(launchAt(13), AlertDialog.BUTTON_POSITIVE);
		Intent upgrade = shadowOf(app).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), upgrade.getComponent().getClassName());
		assertTrue(upgrade.getBooleanExtra("extra_remove_ads", false));
		prefs().edit().putBoolean("purchase_ads", true).commit();
		assertNull(launchAt(20));
	}

	private static int banners(android.app.Activity activity) {
		return ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount();
	}

	@Test
	public void bannerShowsUntilAdsAreRemoved() throws Exception {
		ViewGroup ad = (ViewGroup) ((ViewGroup) launchMain().findViewById(R.id.adViewContainer)).getChildAt(0);
		// The banner's first child reads "Ad", and the popup OnScreenActivity also holds one
		// banner.
		assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
		Intent popup = new Intent(app, OnScreenActivity.class).putExtra("EXTRA_URL", "http://example.com");
		assertEquals(1, banners(Robolectric.buildActivity(OnScreenActivity.class, popup).setup().get()));

		ReflectiveAdView rectangle = new ReflectiveAdView(launchMain(), "MEDIUM_RECTANGLE", "unit");
		rectangle.loadAd();
		float density = app.getResources().getDisplayMetrics().density;
		// A MEDIUM_RECTANGLE is 250 dp tall in pixels. For example, density 1.5 gives (int) 375.0
		// = 375.
		assertEquals((int) (250 * density), rectangle.getAdView().getChildAt(0).getLayoutParams().height);

		prefs().edit().putBoolean("purchase_ads", true).commit();
		// With purchase_ads set, the next main screen has no banner.
		assertEquals(0, banners(launchMain()));
	}

	@Test
	public void removeAdsTakesAPaidPurchase() {
		// Even with purchase_ads true, remove_ads keeps its unbought title and stays enabled.
		// Opening with extra_remove_ads records the dialog_remove_ads event, sets result 1 and
		// still shows a banner.
		prefs().edit().putBoolean("purchase_ads", true).commit();
		PreferencesActivity settings = PreferencesTest.open(new Intent(app, PreferencesActivity.class).putExtra("extra_remove_ads", true));
		Preference removeAds = settings.findPreference("remove_ads");
		assertEquals(settings.getString(R.string.remove_ads), removeAds.getTitle());
		assertTrue(removeAds.isEnabled());
		assertEquals(1, shadowOf(settings).getResultCode());
		assertEquals(1, banners(settings));
		assertEquals("[event dialog_remove_ads]", AnalyticsService.getHits().toString());

		// The approved purchase lets the click complete. The title changes, the result becomes 2,
		// the banner goes and isPurchaseAds turns true.
		BillingService.approvePurchase(settings, "remove_ads");
		PreferencesTest.click(settings, "remove_ads");
		assertEquals(settings.getString(R.string.ads_removed), removeAds.getTitle());
		assertEquals(2, shadowOf(settings).getResultCode());
		assertEquals(0, banners(settings));
		assertTrue(EasyUrlApp.getInstance().isPurchaseAds());
	}
}
