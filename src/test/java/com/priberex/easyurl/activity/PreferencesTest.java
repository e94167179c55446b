/*
 * Drives the settings screen by clicking entries of its ListView by preference key and checks what
 * each entry does. It covers the clipboard service and its notification, clearing history behind a
 * confirmation, the about text, sharing and store links, switching analytics, the language change
 * that restarts the main screen, and the plain check boxes as read through EasyUrlApp. open and
 * click are package-level so that PromoTest reuses them.
 */
package com.priberex.easyurl.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListAdapter;

import com.priberex.easyurl.Analytics;
import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.service.UrlService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.analytics.AnalyticsService;

public class PreferencesTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	static PreferencesActivity open(Intent intent) {
		PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		// idle runs work the screen posts while starting, before any click.
		idle();
		return activity;
	}

	/** Clicks the entry in the settings list, as the user does. */
	static void click(PreferencesActivity activity, String key) {
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Entries are matched by key among the adapter's Preference items. A key with no entry
			// fails the test with that key as the message, so it is never skipped silently.
			if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
				activity.getListView().performItemClick(null, i, 0);
				// idling after the click lets dialogs and posted work appear before the caller
				// asserts.
				idle();
				return;
			}
		}
		fail(key);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private String notificationText() {
		// The notification is looked up by id 1. Null means none is shown, which is how removal is
		// checked.
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return shown == null ? null : shadowOf(shown).getContentText().toString();
	}

	private static Intent started(PreferencesActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Shares arrive wrapped in a chooser and other actions come directly. Unwrapping lets
		// callers read extras and data the same way.
		return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	@Test
	public void monitorStartsAndStopsTheServiceAndTheNotificationFollows() {
		prefs().edit().putBoolean("show_notification", true).commit();
		PreferencesActivity activity = open(null);
		// The first click turns monitoring off, so it starts on. The service is stopped and the
		// notification text follows; the second click restarts both.
		click(activity, "monitor_clipboard");
		assertEquals(UrlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("Monitor clipboard: Off", notificationText());
		click(activity, "monitor_clipboard");
		assertEquals(UrlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("Monitor clipboard: On", notificationText());
	}

	@Test
	public void clearHistoryDeletesOnYesOnly() {
		PreferencesActivity activity = open(null);
		// One history row is inserted directly.
		activity.history.insertNow("http://example.com", "http://is.gd/a", "is.gd");
		click(activity, "clear_history");
		// The negative button keeps the row, and the positive one deletes every row.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, activity.history.queryAll().getCount());
		click(activity, "clear_history");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, activity.history.queryAll().getCount());
	}

	@Test
	public void aboutShowsNameVersionAndCopyright() {
		click(open(null), "about");
		assertEquals("EasyUrl\nVersion: 1.0\n\n© 2013 Priberex", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void showNotificationShowsAndRemovesIt() {
		PreferencesActivity activity = open(null);
		// Notifications start off here, so the first click shows one; monitoring is on by default,
		// so it reads On. The second click removes it.
		click(activity, "show_notification");
		assertEquals("Monitor clipboard: On", notificationText());
		click(activity, "show_notification");
		assertNull(notificationText());
	}

	@Test
	public void shareAppSharesTheStoreLink() {
		PreferencesActivity activity = open(null);
		click(activity, "share_app");
		// The shared text is the fallback store-link string.
		assertEquals(activity.getString(R.string.market_link_app_fallback), started(activity).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheStore() {
		PreferencesActivity activity = open(null);
		click(activity, "more_apps");
		// This opens a store search URI for the publisher.
		assertEquals("market://search?q=pub:Priberex", started(activity).getDataString());
	}

	@Test
	public void contactWritesToTheDeveloper() {
		PreferencesActivity activity = open(null);
		click(activity, "contact_developer");
		// This opens a mail intent built from a mailto: URI.
		assertEquals("mailto:developer@example.com", started(activity).getDataString());
	}

	@Test
	public void useAnalyticsSwitchesAtOnce() {
		PreferencesActivity activity = open(null);
		// The first click turns analytics off, so the page view is not recorded. The second turns
		// it back on, so only the event is, which shows the switch takes effect without a restart.
		click(activity, "use_analytics");
		Analytics.trackPageView("/off");
		click(activity, "use_analytics");
		Analytics.trackEvent("on");
		assertEquals("[event on]", AnalyticsService.getHits().toString());
	}

	@Test
	public void languageAppliesAndRestartsTheMainScreen() {
		PreferencesActivity activity = open(null);
		click(activity, "language");
		// Item 1 of the language dialog switches the app's resources at once, so app.getString
		// already returns the new text. The restart intent to MainActivity carries theme_changed
		// set to true, and a freshly launched main screen shows the new tab title.
		shadowOf(dialog()).clickOnItem(1);
		idle();
		assertEquals("Ссылка", app.getString(R.string.tab_link));
		Intent restart = started(activity);
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(restart.getBooleanExtra("theme_changed", false));
		assertEquals("История", launchMain().getSupportActionBar().getTabAt(1).getText());
	}

	@Test
	public void plainCheckBoxesAreRead() {
		PreferencesActivity activity = open(null);
		for (String key : new String[] { "hide_http_prefix", "auto_copy", "auto_share", "start_on_boot" }) {
			// Each click toggles its box. The first three start unchecked and start_on_boot starts
			// checked, as the assertions below show.
			click(activity, key);
		}
		EasyUrlApp settings = EasyUrlApp.getInstance();
		assertTrue(settings.isHideHttpPrefix() && settings.isAutoCopyEnabled() && settings.isAutoShareEnabled());
		assertFalse(settings.isStartOnBoot());
	}
}
