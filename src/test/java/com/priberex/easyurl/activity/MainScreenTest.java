/*
 * Exercises the main screen end to end. It checks that the action-bar tabs and the pager stay in
 * step and are tracked as page views, and that landscape uses list navigation. It covers
 * shortening on the Link page with its preferences, offline and failed requests, cancelling with
 * Back, copying, the share and settings menu items, and the QR-code dialog. shorten is the shared
 * driver, also used by HistoryTest. Requests go to the ShortenerServer that AppTest starts.
 */
package com.priberex.easyurl.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.R;
import com.priberex.easyurl.support.ClipboardHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.analytics.AnalyticsService;

public class MainScreenTest extends AppTest {

	private static LinkFragment link(MainActivity activity) {
		return (LinkFragment) page(activity, 0);
	}

	/** Types the URL, picks the provider and presses Shorten, as the user does; gives the short URL shown. */
	public static String shorten(MainActivity activity, String url, String provider) throws Exception {
		LinkFragment fragment = link(activity);
		((TextView) fragment.getView().findViewById(R.id.link_long_url)).setText(url);
		selectProvider((Spinner) fragment.getView().findViewById(R.id.link_spinner), provider);
		fragment.getView().findViewById(R.id.link_shorten).performClick();
		// The fragment's shortener field going null marks the request as over, whether it
		// succeeded, failed or was dropped. Only then is the shown short URL read.
		waitFor(() -> fragment.shortener == null);
		// This is empty when nothing was shortened, as the offline and failed cases expect.
		return fragment.getShortenedUrl();
	}

	@Test
	public void tabsSwitchPagesBothWaysAreTrackedAndSurviveRecreate() {
		// The controller is kept so the activity can be recreated later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals("History", bar.getTabAt(1).getText());

		// This checks both directions: selecting a tab moves the pager, and moving the pager
		// selects the tab.
		bar.setSelectedNavigationItem(1);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
		// There are three hits: the Link page at launch, then History, then Link again. Each
		// switch records one page view.
		assertEquals("[page /Link, page /History, page /Link]", AnalyticsService.getHits().toString());

		bar.setSelectedNavigationItem(1);
		// recreate destroys and rebuilds the activity with its saved state, and the pager must
		// come back on page 1.
		activity = controller.recreate().get();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}

	/**
	 * The "land" qualifier runs this test in landscape, where the two tabs become a navigation
	 * list.
	 */
	@Config(qualifiers = "land")
	@Test
	public void landscapeShowsTheTabsAsList() {
		ActionBar bar = launchMain().getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(2, bar.getNavigationItemCount());
	}

	@Test
	public void shortenShowsAppliesPreferencesAndStoresTheLink() throws Exception {
		// commit writes synchronously, so the launch below already reads these values.
		prefs().edit().putBoolean("hide_http_prefix", true).putBoolean("auto_copy", true).putBoolean("auto_share", true).commit();
		MainActivity activity = launchMain();
		String shortUrl = shorten(activity, "example.com/a", "is.gd");
		LinkFragment fragment = link(activity);
		// With hide_http_prefix the scheme is dropped, so a result looks like "is.gd/abc".
		assertTrue(shortUrl, shortUrl.matches("is\\.gd/\\w+"));
		assertEquals("http://example.com/a", ((TextView) fragment.getView().findViewById(R.id.link_long_url)).getText().toString());
		// auto_copy puts the short URL on the clipboard. auto_share starts a chooser whose wrapped
		// intent carries it as EXTRA_TEXT.
		assertEquals(shortUrl, clipboard());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(shortUrl, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		// The link is stored in the background, so the test waits for the History adapter to show
		// it.
		waitFor(() -> ((HistoryFragment) page(activity, 1)).adapter.getCount() == 1);
		assertEquals(1, ((HistoryFragment) page(activity, 1)).adapter.getCount());
	}

	@Test
	public void offlineShortenShowsOnlyTheToast() throws Exception {
		MainActivity activity = launchMain();
		// A null active network reads as offline. Resetting ShadowDialog drops any launch dialogs,
		// so the null check below sees only this request's dialogs.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowDialog.reset();
		assertEquals("", shorten(activity, "http://example.com", "v.gd"));
		assertEquals(activity.getString(R.string.internet_unavailable), ShadowToast.getTextOfLatestToast());
		// Offline, only the toast appears and no progress dialog is opened.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedShortenShowsToast() throws Exception {
		MainActivity activity = launchMain();
		// A URL with no host makes the request fail. The toast reports it and the progress dialog
		// ends up closed.
		assertEquals("", shorten(activity, "http://", "tinyurl.com"));
		assertEquals(activity.getString(R.string.failed_to_shorten_url), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backCancelsTheRequest() throws Exception {
		MainActivity activity = launchMain();
		LinkFragment fragment = link(activity);
		((TextView) fragment.getView().findViewById(R.id.link_long_url)).setText("http://example.com/back");
		// No provider is picked, so the spinner's default provider is used.
		fragment.getView().findViewById(R.id.link_shorten).performClick();
		AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// Back on the progress dialog cancels the request, and the shortener field is cleared at
		// once.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(progress.isShowing());
		assertNull(fragment.shortener);
		// The sleep lets the background request finish, and idle runs anything it posted. The
		// short URL must stay empty, so a result that arrives after cancelling is not shown.
		Thread.sleep(300);
		idle();
		assertEquals("", fragment.getShortenedUrl());
	}

	@Test
	public void copyPutsTheShortUrlOnTheClipboard() {
		MainActivity activity = launchMain();
		LinkFragment fragment = link(activity);
		// With no short URL shown, Copy leaves the clipboard untouched and shows no toast.
		ClipboardHelper.setClipboardText("before");
		fragment.getView().findViewById(R.id.link_copy).performClick();
		assertEquals("before", clipboard());
		assertNull(ShadowToast.getLatestToast());

		fragment.shortUrlView.setText("http://x.co/abc");
		fragment.getView().findViewById(R.id.link_copy).performClick();
		assertEquals("http://x.co/abc", clipboard());
		assertEquals(activity.getString(R.string.url_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareMenuSharesShortUrlOrClipboardUrlAndSettingsOpens() {
		MainActivity activity = launchMain();
		ClipboardHelper.setClipboardText("no url");
		// Menu item 0 is share. Clipboard text that is not a URL gives the "shorten first" toast
		// and starts nothing. A URL on the clipboard is shared, and a shown short URL is preferred
		// over it.
		shadowOf(activity).clickMenuItem(0);
		assertEquals(activity.getString(R.string.please_shorten_first), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ClipboardHelper.setClipboardText("http://example.com/clip");
		shadowOf(activity).clickMenuItem(0);
		assertEquals("http://example.com/clip", shared(activity));
		link(activity).shortUrlView.setText("http://su.pr/abc");
		shadowOf(activity).clickMenuItem(0);
		assertEquals("http://su.pr/abc", shared(activity));

		// Menu item 1 opens PreferencesActivity.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(PreferencesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static String shared(MainActivity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share arrives as a chooser, and the text is read from the intent it wraps.
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void linkButtonShowsQrCode() throws Exception {
		MainActivity activity = launchMain();
		LinkFragment fragment = link(activity);
		fragment.getView().findViewById(R.id.link_qr).performClick();
		// With no short URL, the QR button only shows the "shorten first" toast.
		assertEquals(activity.getString(R.string.please_shorten_first), ShadowToast.getTextOfLatestToast());

		fragment.shortUrlView.setText("http://goo.gl/abc");
		fragment.getView().findViewById(R.id.link_qr).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ImageView image = (ImageView) shadowOf(dialog).getView();
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// top is the first row holding a black pixel, or -1 until one is found. bottom is the last
		// such row.
		int width = bitmap.getWidth(), height = bitmap.getHeight(), top = -1, bottom = 0;
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			// 0xFF000000 is opaque black and 0 is fully transparent.
			if (pixels[i] == 0xFF000000) {
				top = top < 0 ? i / width : top;
				bottom = i / width;
			} else if (pixels[i] == 0) {
				pixels[i] = 0xFFFFFFFF; // the transparent margin shows the dialog's light background
			}
		}
		// For example, with height 300 and top 20, bottom must be 279, since 300 - 1 - 279 = 20.
		// This shows the code is centred vertically.
		assertEquals("blank band above the code equals the one below", top, height - 1 - bottom);
		// HybridBinarizer turns the luminance into black and white for the QR reader. decode
		// throws when it finds no code, which fails the test, and otherwise it must return the
		// shown URL.
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		assertEquals("http://goo.gl/abc", new QRCodeReader().decode(binary).getText());
	}
}
