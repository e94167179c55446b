/*
 * Reads the long URL and the chosen provider, adds an http prefix when the text is neither http
 * nor https, and starts a UrlShortener task whose result goes to LinkShortenResultListener.
 * shortener holds at most one task. Starting a new one or destroying the fragment cancels the
 * current task, and the result listener ignores any callback once shortener is null. helper and
 * history come from the hosting activity in onActivityCreated, so that activity must be a
 * MainActivity.
 */
package com.priberex.easyurl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.priberex.easyurl.R;
import com.priberex.easyurl.shortener.ShortenCallback;
import com.priberex.easyurl.shortener.UrlShortener;
import com.priberex.easyurl.support.LinkHistoryDao;
import com.priberex.easyurl.support.QrCodeEncoder;
import com.priberex.easyurl.support.UrlProviders;
import com.priberex.easyurl.support.UrlUtils;

import java.util.Map;

/**
 * The Link tab: a long URL and a provider in, the short URL out, with copy, share and QR code.
 */
public class LinkFragment extends Fragment {

	ActivityHelper helper;
	TextView shortUrlView;
	/**
	 * The running task, or null when none; the result listener checks it for null to skip late
	 * answers.
	 */
	UrlShortener shortener;
	LinkHistoryDao history;
	final CancelKeyListener cancelKeyListener = new CancelKeyListener(this);

	private final ShortenCallback shortenListener = new LinkShortenResultListener(this);
	private final CopyClickListener copyListener = new CopyClickListener(this);
	private EditText longUrlView;
	private Spinner spinner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_link, container, false);
		longUrlView = (EditText) view.findViewById(R.id.link_long_url);
		shortUrlView = (TextView) view.findViewById(R.id.link_short_url);

		spinner = (Spinner) view.findViewById(R.id.link_spinner);
		// Each provider entry is a map whose image and text values fill the icon and label.
		// startShortening also passes the text value to UrlProviders.getProvider as the engine
		// name.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), UrlProviders.getProviderList(), R.layout.custom_spinner_item,
				new String[] { "image", "text" }, new int[] { R.id.spinner_icon, R.id.spinner_text });
		adapter.setDropDownViewResource(R.layout.custom_spinner);
		spinner.setAdapter(adapter);

		view.findViewById(R.id.link_shorten).setOnClickListener(new LinkShortenClickListener(this));
		view.findViewById(R.id.link_copy).setOnClickListener(copyListener);
		view.findViewById(R.id.link_qr).setOnClickListener(new LinkButtonClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set once the activity exists; until then, any path that uses helper or history finds
		// null.
		helper = ((BaseActivity) getActivity()).getActivityHelper();
		history = ((MainActivity) getActivity()).getHistory();
	}

	@Override
	public void onDestroy() {
		cancelShortening();
		super.onDestroy();
	}

	final void startShortening() {
		// Cancels any earlier task first, so only one request is live and the answer of the old
		// one is ignored.
		cancelShortening();
		@SuppressWarnings("unchecked")
		final Map<String, Object> spinnerMap = (Map<String, Object>) spinner.getSelectedItem();
		final String engine = (String) spinnerMap.get("text");

		String url = longUrlView.getText().toString().trim();
		// For example, "example.com" fails both checks and is replaced by the result of
		// UrlUtils.addHttpPrefix. The field shows that result too, so the text on screen matches
		// what is sent.
		if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
			url = UrlUtils.addHttpPrefix(url);
			longUrlView.setText(url);
		}
		// An AsyncTask can execute only once, so the task returned here must not have run yet.
		// Alias, long URL and callback are set before execute so the result listener can read
		// them.
		shortener = UrlProviders.getProvider(engine);
		shortener.setAlias(engine);
		shortener.setLongUrl(url);
		shortener.setCallback(shortenListener);
		shortener.execute(shortener.buildRequest(url));
	}

	final void cancelShortening() {
		// cancel(true) may interrupt the background thread, and a cancelled AsyncTask skips
		// onPostExecute. Clearing the field also makes any callback that still arrives return
		// early.
		if (shortener != null) {
			shortener.cancel(true);
			shortener = null;
		}
	}

	final void copyToClipboard() {
		// Reuses the copy button's handler with the short URL view, so auto-copy and the button
		// behave the same.
		copyListener.onClick(shortUrlView);
	}

	final void shareUrl(String url) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_url_title)));
	}

	final String getShortenedUrl() {
		return shortUrlView.getText().toString();
	}

	/** Shows the short URL as a QR code. */
	final void handleLinkButton() {
		final String url = getShortenedUrl();
		// Empty means nothing has been shortened yet in this view.
		if (TextUtils.isEmpty(url)) {
			helper.showToast(getString(R.string.please_shorten_first));
			return;
		}
		try {
			ImageView image = new ImageView(getActivity());
			// The code is 300 by 300 pixels; a WriterException from encoding leads to the error
			// toast instead.
			image.setImageBitmap(QrCodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 300, 300));
			new AlertDialog.Builder(getActivity()).setView(image).setPositiveButton(R.string.ok, null).show();
		} catch (WriterException e) {
			helper.showToast(getString(R.string.error));
		}
	}
}
