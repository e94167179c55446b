/*
 * Robolectric tests of the clipboard monitor, from the service start request through the poller to
 * the popup, the boot receiver, the notification and the bound interface. A start request is only
 * queued on the shadow application, so `UrlService.start` or a `MainActivity` setup must come
 * before `startRequestedService`, which takes that queued intent and runs the service. `popup` and
 * `poll` then put a clip on the clipboard and advance the main looper so a poll can run, and read
 * whatever activity was started. `openPopup` leaves its controller in `popupController` so a test
 * can destroy that popup before opening another.
 */
package com.priberex.easyurl.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.R;
import com.priberex.easyurl.activity.MainActivity;
import com.priberex.easyurl.activity.OnScreenActivity;
import com.priberex.easyurl.support.ClipboardHelper;
import com.priberex.easyurl.support.LinkHistoryDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class MonitorTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Creates and starts the service that the app asked Android to start. */
	private UrlService startRequestedService() {
		// This takes the next queued start request off the shadow queue. If no start was requested
		// it is null, and the next line fails with an exception instead of an assertion.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(UrlService.class.getName(), intent.getComponent().getClassName());
		// Runs `onCreate`, then `onStartCommand` with flags 0 and start id 1, as Android would for
		// the first start.
		return Robolectric.buildService(UrlService.class, intent).create().startCommand(0, 1).get();
	}

	/** The popup that the poller opens for the clip, or null. */
	private Intent popup(String clip) {
		ClipboardHelper.setClipboardText(clip);
		// Moves the paused main looper's clock on by one second, so any poller task due within
		// that second runs before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Nothing opened (null) is allowed, but anything opened must be the popup.
		assertTrue(intent == null || intent.getComponent().getClassName().equals(OnScreenActivity.class.getName()));
		return intent;
	}

	/**
	 * Gives the URL handed to the popup in `EXTRA_URL`, or null when the clip opened no popup, for
	 * example because it was already seen or holds no URL.
	 */
	private String poll(String clip) {
		Intent intent = popup(clip);
		return intent == null ? null : intent.getStringExtra("EXTRA_URL");
	}

	/** The popup as the service opens it for a new clip. */
	private ActivityController<OnScreenActivity> popupController;

	private OnScreenActivity openPopup(String clip) {
		UrlService.start(app, null);
		startRequestedService();
		popupController = Robolectric.buildActivity(OnScreenActivity.class, popup(clip)).setup();
		OnScreenActivity popup = popupController.get();
		assertEquals(clip, ((TextView) popup.findViewById(R.id.on_screen_base_url)).getText().toString());
		return popup;
	}

	@Test
	public void popupShortensCopiesStoresClosesAndKeepsTheProvider() throws Exception {
		prefs().edit().putBoolean("hide_http_prefix", true).commit();
		OnScreenActivity popup = openPopup("http://example.com/pop");
		selectProvider((Spinner) popup.findViewById(R.id.on_screen_spinner), "x.co");
		View progress = popup.findViewById(R.id.on_screen_progress_bar);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		popup.findViewById(R.id.on_screen_go).performClick();
		// The progress bar is shown as soon as Go is clicked and stays visible until the request
		// ends.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(popup::isFinishing);
		assertTrue(clipboard(), clipboard().matches("x\\.co/\\w+"));
		Cursor history = new LinkHistoryDao().queryAll();
		assertTrue(history.moveToFirst());
		// The history row stores exactly the text that went to the clipboard, together with the
		// provider's name.
		assertEquals(clipboard(), history.getString(history.getColumnIndex("shortUrl")));
		assertEquals("x.co", history.getString(history.getColumnIndex("provider")));

		// The first popup is destroyed before a second clip opens a new one. The new popup's
		// spinner must already show `x.co`, the provider used last time.
		popupController.destroy();
		Spinner spinner = (Spinner) openPopup("http://example.com/again").findViewById(R.id.on_screen_spinner);
		assertEquals("x.co", ((Map<?, ?>) spinner.getSelectedItem()).get("text"));
	}

	@Test
	public void popupOfflineOrFailedShowsToast() throws Exception {
		OnScreenActivity popup = openPopup("http://");
		popup.findViewById(R.id.on_screen_go).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(popup.getString(R.string.failed_to_shorten_url), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.on_screen_progress_bar).getVisibility());

		// With no active network the internet-unavailable toast is expected at once, without a
		// wait, and the popup must stay open.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		popup.findViewById(R.id.on_screen_go).performClick();
		assertEquals(popup.getString(R.string.internet_unavailable), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.on_screen_progress_bar).getVisibility());
		assertFalse(popup.isFinishing());
	}

	@Test
	public void pollerOpensThePopupForEachNewUrl() {
		UrlService.start(app, null);
		startRequestedService();
		assertEquals("http://example.com/1", poll("http://example.com/1"));
		assertEquals("http://example.com/1", prefs().getString("last_url", null));
		// The same clip a second time opens nothing, and neither does text without a URL. A
		// different URL opens the popup again.
		assertNull(poll("http://example.com/1"));
		assertNull(poll("no url here"));
		assertEquals("http://example.com/2", poll("http://example.com/2"));

		// a URL already seen before a restart is not new
		UrlService.start(app, null);
		startRequestedService();
		assertNull(poll("http://example.com/2"));
	}

	@Test
	public void mainScreenStartsMonitoringAndSuppressesThePopup() {
		// Setting up the main screen is expected to request the service start. Activities started
		// so far are cleared so that `popup` only sees one opened by the poller.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		startRequestedService();
		shadowOf(app).clearNextStartedActivities();
		assertNull(poll("http://example.com/seen"));
		main.pause();
		// A clip copied while the main screen was resumed opens nothing, even after the screen is
		// paused. Only a later, different URL pops up.
		assertNull(poll("http://example.com/seen"));
		assertEquals("http://example.com/later", poll("http://example.com/later"));

		// With monitoring turned off, a new main screen must request no service start at all.
		prefs().edit().putBoolean("monitor_clipboard", false).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void screenOffPausesThePoller() {
		UrlService.start(app, null);
		startRequestedService();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// While the screen is off, polls open nothing. After screen on, the same URL does open the
		// popup, so clips seen in the dark were not recorded as seen.
		assertNull(poll("http://example.com/dark"));
		assertNull(poll("http://example.com/dark"));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals("http://example.com/dark", poll("http://example.com/dark"));
	}

	@Test
	public void bootStartsMonitoringAndShowsTheNotification() {
		prefs().edit().putBoolean("show_notification", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is only delivered once the main looper is idled; the service request and
		// the notification are checked after that.
		ShadowLooper.idleMainLooper();
		startRequestedService();
		assertNotNull(notification());

		// With both `start_on_boot` and `show_notification` false, a boot must request no service
		// and post no notification. The earlier one is cancelled first so the null check means
		// something.
		prefs().edit().putBoolean("start_on_boot", false).putBoolean("show_notification", false).commit();
		notifications().cancelAll();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(notification());
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification notification() {
		// Notification id 1 is the one the monitor posts.
		return shadowOf(notifications()).getNotification(1);
	}

	@Test
	public void notificationShowsTheStateAndComesBackAfterLanguageRestart() throws Exception {
		prefs().edit().putBoolean("show_notification", true).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Setting up the main screen alone posts nothing. A new intent with `theme_changed` true
		// must finish the activity, and after that the notification is there.
		assertNull(notification());
		main.newIntent(new Intent(app, MainActivity.class).putExtra("theme_changed", true));
		assertTrue(main.get().isFinishing());
		Notification shown = notification();
		assertEquals("Monitor clipboard: On", shadowOf(shown).getContentText());
		// Both flags must be set. Masking with their OR and comparing to the same OR fails if
		// either flag is missing.
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR, shown.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

		// The content text follows the `monitor_clipboard` preference, and is reread when the
		// notification is posted again after the next `theme_changed` intent.
		prefs().edit().putBoolean("monitor_clipboard", false).commit();
		main.newIntent(new Intent(app, MainActivity.class).putExtra("theme_changed", true));
		assertEquals("Monitor clipboard: Off", shadowOf(notification()).getContentText());
	}

	@Test
	public void boundClientRegistersCallbacksLocallyAndByTransaction() throws Exception {
		// The service is created but never started. `queryLocalInterface` with the interface
		// descriptor gives the in-process implementation behind the binder.
		UrlService service = Robolectric.buildService(UrlService.class).create().get();
		IBinder binder = service.onBind(new Intent(app, UrlService.class));
		IUrlService local = (IUrlService) binder.queryLocalInterface("com.priberex.easyurl.service.IUrlService");
		// The callback returns itself as its binder, so it can be written into a parcel as a
		// strong binder.
		UrlServiceCallbackStub callback = new UrlServiceCallbackStub() {
			@Override
			public IBinder asBinder() {
				return this;
			}
		};
		local.registerCallback(callback);
		assertEquals(1, service.callbacks.getRegisteredCallbackCount());
		local.unregisterCallback(callback);
		assertEquals(0, service.callbacks.getRegisteredCallbackCount());

		// Transaction code 1 is expected to register the callback and code 2 to unregister it. The
		// data must begin with the interface token and be rewound before the service reads it.
		for (int code = 1; code <= 2; code++) {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			data.writeInterfaceToken("com.priberex.easyurl.service.IUrlService");
			data.writeStrongBinder(callback);
			data.setDataPosition(0);
			assertTrue(binder.transact(code, data, reply, 0));
			reply.setDataPosition(0);
			// Throws if the service wrote an exception into the reply instead of a plain success.
			reply.readException();
			assertEquals(code == 1 ? 1 : 0, service.callbacks.getRegisteredCallbackCount());
		}
	}
}
