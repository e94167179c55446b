/*
 * Hosts a two-page screen, link shortening and history, in a ViewPager, navigated by tabs in
 * portrait and by a drop-down list otherwise. On create it also starts the clipboard monitoring
 * service when that option is on and shows at most one promo dialog, held in a single field and
 * dismissed on destroy. The static isActive flag follows resume and pause. The menu shares the
 * current short URL, falling back to clipboard text, or opens settings, and refreshHistoryLoader
 * lets the link page reload the history list through loader 0.
 */
package com.priberex.easyurl.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.priberex.easyurl.Analytics;
import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.service.UrlService;
import com.priberex.easyurl.support.ClipboardHelper;
import com.priberex.easyurl.support.LinkHistoryDao;
import com.priberex.easyurl.support.Logger;
import com.priberex.easyurl.support.MonitorNotification;

import ru.gg.lib.version.ExtendedIntents;
import ru.gg.lib.promo.PromoManager;

public class MainActivity extends BaseActivity implements ActionBar.OnNavigationListener {

	private ViewPager pager;
	private TabPagerAdapter tabAdapter;
	private LinkHistoryDao history;
	/**
	 * The promo dialog currently shown; it is replaced only after dismissDialog, so no earlier one
	 * stays open.
	 */
	private Dialog dialog;

	/** True while this activity is resumed; ClipboardPoller opens no popup then. */
	public static boolean isActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("");

		setContentView(R.layout.activity_main);

		pager = (ViewPager) findViewById(R.id.pager);
		// A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
		// created while swiping.
		pager.setOffscreenPageLimit(1);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		setupNavigationMode();
		
		tabAdapter = new TabPagerAdapter(this, pager);

		tabAdapter.addTab(actionBar.newTab().setText(getString(R.string.tab_link)), LinkFragment.class, null);
		tabAdapter.addTab(actionBar.newTab().setText(getString(R.string.tab_history)), HistoryFragment.class, null);

		history = new LinkHistoryDao();

		// Monitoring is started only when the user has enabled it.
		if (EasyUrlApp.getInstance().isClipboardMonitorEnabled()) {
			UrlService.start(this, null);
		}
		
		if (savedInstanceState != null) {
			// Restores the index saved under "tab" in onSaveInstanceState, defaulting to the first
			// page.
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt("tab", 0));
		}
		
		// Records a page view for whichever page is current after restoring.
		trackTab(pager.getCurrentItem());

		// A version change takes priority: it shows the what's-new dialog and this start is not
		// counted. Otherwise the start counter is bumped and the first due dialog among rate,
		// social and ads is shown, the ads one only while ads are not purchased and pointing at
		// PreferencesActivity.
		if (PromoManager.getInstance().isVersionChanged()) {
			PromoManager.getInstance().saveVersion();
			dismissDialog();
			dialog = PromoManager.getInstance().showWhatsNewDialog(this);
		} else {
			PromoManager.getInstance().incrementStartCounter();
			if (PromoManager.getInstance().shouldShowRateDialog()) {
				dismissDialog();
				dialog = PromoManager.getInstance().showRateDialog(this);
			} else if (PromoManager.getInstance().shouldShowSocialDialog()) {
				dismissDialog();
				dialog = PromoManager.getInstance().showSocialDialog(this);
			} else {
				if (!EasyUrlApp.getInstance().isPurchaseAds() && PromoManager.getInstance().shouldShowAdsDialog()) {
					dismissDialog();
					dialog = PromoManager.getInstance().showAdsDialog(this, ExtendedIntents.createIntent(this, PreferencesActivity.class));
				}
			}
		}
	}

	private void setupNavigationMode() {
		final ActionBar actionBar = getSupportActionBar();
		Configuration config = getResources().getConfiguration();
		// Portrait gets tabs; any other orientation gets a spinner list built from R.array.tabs,
		// whose positions map to pager pages through onNavigationItemSelected.
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		} else {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(actionBar.getThemedContext(), R.array.tabs, R.layout.sherlock_spinner_item);
			list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
			actionBar.setListNavigationCallbacks(list, this);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Re-picks the navigation mode when the orientation changes without recreating the
	    // activity.
	    setupNavigationMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		// Re-checks the banner on every resume, so coming back from settings after a purchase
		// removes it.
		getActivityHelper().refreshBannerAd();
	}

	@Override
	protected void onPause() {
		// Cleared before the superclass pause so the flag is already false while pausing.
		isActive = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		history = null;
		pager = null;
		super.onDestroy();
	}

	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// Menu
	// /////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, getString(R.string.share_url_title)).setIcon(android.R.drawable.ic_menu_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(0, 1, 0, getString(R.string.settings)).setIcon(android.R.drawable.ic_menu_preferences).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Finds the link page by the tag tabTag builds for position 0; the cast relies on page
			// 0 being LinkFragment, as added in onCreate.
			LinkFragment frag = (LinkFragment) getSupportFragmentManager().findFragmentByTag(tabTag(0));
			String urlToShare = frag.getShortenedUrl();

			if (TextUtils.isEmpty(urlToShare)) {
				urlToShare = ClipboardHelper.getClipboardText();
			}

			// Example: with nothing shortened and the clipboard holding plain text such as
			// "hello", isValidUrl fails and the user is asked to shorten first.
			if (TextUtils.isEmpty(urlToShare) || !URLUtil.isValidUrl(urlToShare)) {
				getActivityHelper().showToast(getString(R.string.please_shorten_first));
			} else {
				frag.shareUrl(urlToShare);
			}
			break;
		case 1:
			startActivity(new Intent(this, PreferencesActivity.class));
			break;
		default:
			break;
		}
		// The superclass result is returned for every item, including the ones handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Restart activity when changing theme preferences
		if (intent != null && intent.getBooleanExtra("theme_changed", false)) {
			// A theme change relaunches the activity with its original intent so the new theme
			// applies, then restores the monitor notification.
			finish();
			startActivity(getIntent());

			MonitorNotification.restoreIfMonitoring();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("BUG_19917_KEY", "BUG_19917_VALUE");
		super.onSaveInstanceState(outState);

		// Written after the superclass call; onCreate reads this index back to reselect the tab.
		outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
	}

	// /////////////////////////////////////////////////////////////////////////
	// Helpers
	// /////////////////////////////////////////////////////////////////////////

	public LinkHistoryDao getHistory() {
		return history;
	}

	public void refreshHistoryLoader() {
		// Loader 0 must already exist here; a started loader is forced to requery, while a stopped
		// one is started.
		final Loader<?> loader = getSupportLoaderManager().getLoader(0);
		if (loader.isStarted()) {
			loader.forceLoad();
		} else {
			loader.startLoading();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.log("");
			// Back resets the promo manager's flags before the normal back handling.
			PromoManager.getInstance().resetFlags();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		pager.setCurrentItem(position);

		return true;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Analytics
	// //////////////////////////////////////////////////////////////////////////////////

	static void trackTab(int position) {
		// Positions other than 0 and 1 record nothing.
		if (position == 0) {
			Analytics.trackPageView("/Link");
		} else if (position == 1) {
			Analytics.trackPageView("/History");
		}
	}

	private String tabTag(int position) {
		// Gives an empty tag once onDestroy has cleared the pager.
		return pager != null ? "android:switcher:" + pager.getId() + ":" + position : "";
	}
}
