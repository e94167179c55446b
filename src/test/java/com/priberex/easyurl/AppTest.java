/*
 * Gives the app's Robolectric tests their shared setup and helpers. One ShortenerServer runs per
 * test class, and its address is published under UrlShortener.SERVER_PROPERTY. After each test,
 * reflection nulls the static fields of PromoManager and DatabaseHelper, MainActivity.isActive is
 * reset and the recorded analytics hits are emptied, so no test inherits another's state. The
 * helpers launch the main screen, drive the main looper while background work finishes, and reach
 * into the pager, spinners, preferences and clipboard.
 */
package com.priberex.easyurl;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.priberex.easyurl.activity.MainActivity;
import com.priberex.easyurl.shortener.UrlShortener;
import com.priberex.easyurl.support.ClipboardHelper;
import com.priberex.easyurl.support.DatabaseHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ru.gg.lib.promo.PromoManager;
import standin.analytics.AnalyticsService;
import standin.shortener.ShortenerServer;

/**
 * Base of the app's tests: the shortening stand-in server for the whole run, and a fresh process
 * (the statics that a real process start leaves empty) for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static ShortenerServer server;

	/**
	 * JUnit runs this once for each test class, subclasses included, so the property is set before
	 * any test in the class sends a request.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		server = new ShortenerServer();
		System.setProperty(UrlShortener.SERVER_PROPERTY, server.getAddress());
	}

	@AfterClass
	public static void stopServer() {
		// Clearing the property as well leaves the next class to start from nothing.
		server.stop();
		System.clearProperty(UrlShortener.SERVER_PROPERTY);
	}

	@After
	public void endProcess() throws Exception {
		// Without these resets, objects built in one test, including the database that
		// DatabaseHelper holds, would carry over into the next.
		clear(PromoManager.class, "instance");
		clear(DatabaseHelper.class, "instance");
		clear(DatabaseHelper.class, "database");
		MainActivity.isActive = false;
		AnalyticsService.getHits().clear();
	}

	/**
	 * setAccessible lets this reach private statics. A wrong field name throws
	 * NoSuchFieldException, which fails the teardown.
	 */
	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds, for work done on background threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This polls at most 500 times with 10 ms sleeps, about 5 s in all, and returns without
		// failing if the condition never holds, so callers assert afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// A last idle runs whatever the final background result posted to the main thread.
		ShadowLooper.idleMainLooper();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static MainActivity launchMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Page i of the main screen's pager. */
	protected static Fragment page(MainActivity activity, int i) {
		// This is the tag FragmentPagerAdapter gives each page. The result is null until that page
		// has been created.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	/** Picks the provider in a spinner of providers. */
	protected static void selectProvider(Spinner spinner, String provider) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// Each item is a map whose "text" entry is the provider name. With no match the
			// selection is unchanged; with duplicates the last one wins.
			if (provider.equals(((Map<?, ?>) spinner.getItemAtPosition(i)).get("text"))) {
				spinner.setSelection(i);
			}
		}
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected static String clipboard() {
		return ClipboardHelper.getClipboardText();
	}
}
