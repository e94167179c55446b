/*
 * Small screen for shortening one URL taken from the EXTRA_URL intent extra: the user picks a
 * provider from a spinner and presses go. startShortening gets a shortener from UrlProviders, adds
 * an http prefix when needed and runs it with one ShortenResultListener as the callback, while an
 * in-layout ProgressBar shows activity. The selected provider name is saved on destroy and
 * selected again on the next create. copyShortenedUrl copies the package-visible clipboardText
 * field and toasts whether that worked.
 */
package com.priberex.easyurl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.shortener.RequestData;
import com.priberex.easyurl.shortener.ShortenCallback;
import com.priberex.easyurl.shortener.UrlShortener;
import com.priberex.easyurl.support.ClipboardHelper;
import com.priberex.easyurl.support.LinkHistoryDao;
import com.priberex.easyurl.support.Logger;
import com.priberex.easyurl.support.UrlProviders;
import com.priberex.easyurl.support.UrlUtils;

import java.util.ArrayList;
import java.util.Map;

public class OnScreenActivity extends BaseActivity {
	private String url = null;
	String clipboardText = null;

	private Spinner spinner;
	private ProgressBar progressBar = null;

	/**
	 * The shortener in flight, or null when idle; cancelShortening resets it.
	 */
	UrlShortener shortenTask;
	LinkHistoryDao history = null;
	/**
	 * Provider maps with "image" and "text" keys, shared by the spinner and by engine save and
	 * restore.
	 */
	private ArrayList items;

	/**
	 * One listener instance serves every request this activity starts.
	 */
	private final ShortenCallback shortenListener = new ShortenResultListener(this);

	// //////////////////////////////////////////////////////////////////////////////
	// Activity lifecycle
	// //////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_onscreen);

		//parse extra
		// May be null if the starting intent carries no URL.
		url = getIntent().getStringExtra("EXTRA_URL");

		// progress
		progressBar = (ProgressBar) findViewById(R.id.on_screen_progress_bar);
		// The bar starts hidden until a request runs.
		hideProgress();

		final TextView urlView = (TextView) findViewById(R.id.on_screen_base_url);
		urlView.setText(url);

		Button shortenButton = (Button) findViewById(R.id.on_screen_go);
		shortenButton.setOnClickListener(new ShortenClickListener(this));

		// Load spinner data
		spinner = (Spinner) findViewById(R.id.on_screen_spinner);

		String[] from = { "image", "text" };

		items = UrlProviders.getProviderList();
		// Each map's "image" and "text" values bind to the icon and text views, matched by
		// position in the two arrays.
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.custom_spinner_item, from, new int[] { R.id.spinner_icon, R.id.spinner_text });

		adapter.setDropDownViewResource(R.layout.custom_spinner);
		spinner.setAdapter(adapter);
		// Runs after the adapter is set, since the selection indexes into its items.
		selectSavedEngine();

		history = new LinkHistoryDao();
		//Add admob view container
		getActivityHelper().loadBannerAd();
	}

	@Override
	protected void onDestroy() {
		// Clean up
		cancelShortening();
		// Stores the current provider name so the next create can reselect it.
		saveSelectedEngine();
		
		super.onDestroy();
	}

	final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		// INVISIBLE rather than GONE keeps the bar's space in the layout.
		progressBar.setVisibility(View.INVISIBLE);
	}

	private void saveSelectedEngine() {
		@SuppressWarnings("unchecked")
		final Map<String, Object> spinnerMap = (Map<String, Object>) spinner.getSelectedItem();
		Logger.log((String) spinnerMap.get("text"));
		EasyUrlApp.getInstance().saveEngine((String) spinnerMap.get("text"));
	}

	private void selectSavedEngine() {
		String savedEngine = EasyUrlApp.getInstance().getSavedEngine();
		// Selects the first item whose text equals the saved name; an empty name or no match
		// leaves the spinner on its default.
		if (!TextUtils.isEmpty(savedEngine)) {
			for (int i = 0; i < items.size(); i++) {
				@SuppressWarnings("unchecked")
				final Map<String, Object> item = (Map<String, Object>) items.get(i);
				Logger.log((String) item.get("text"));
				if (savedEngine.equals(item.get("text"))) {
					spinner.setSelection(i);
					return;
				}
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// URL
	// ///////////////////////////////////////////////////////////////////////////////

	final void cancelShortening() {
		if (shortenTask != null) {
			shortenTask.cancel(true);
			shortenTask = null;
		}
	}

	final void startShortening() {
		// Any earlier request is cancelled first, so at most one task is held.
		cancelShortening();
		@SuppressWarnings("unchecked")
		final Map<String, Object> spinnerMap = (Map<String, Object>) spinner.getSelectedItem();

		final String engine = (String) spinnerMap.get("text");
		shortenTask = UrlProviders.getProvider(engine);
		// The provider's display name doubles as the alias passed to the shortener.
		shortenTask.setAlias(engine);

		if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
			url = UrlUtils.addHttpPrefix(url);
		}
		shortenTask.setLongUrl(url);
		shortenTask.setCallback(shortenListener);
		// The request is built from the same prefixed URL that setLongUrl received.
		RequestData request = shortenTask.buildRequest(url);
		shortenTask.execute(request);
	}

	final void copyShortenedUrl() {
		boolean result = ClipboardHelper.setClipboardText(clipboardText);
		// The toast reports failure or success of the clipboard write.
		if (!result) {
			getActivityHelper().showToast(getString(R.string.failed_copy_clipboard));
		} else {
			getActivityHelper().showToast(getString(R.string.url_copied));
		}
	}
}
