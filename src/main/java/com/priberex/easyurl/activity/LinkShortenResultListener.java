/*
 * Receives the shortening result for LinkFragment: on success it shows the short URL, applies the
 * prefix, auto-copy and auto-share preferences, records the link in history and refreshes the
 * history tab; on failure it shows a toast.
 */
package com.priberex.easyurl.activity;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.shortener.ShortenCallback;
import com.priberex.easyurl.support.Logger;
import com.priberex.easyurl.support.UrlUtils;

class LinkShortenResultListener implements ShortenCallback {

	final LinkFragment fragment;

	LinkShortenResultListener(LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(int result) {
		Logger.log("");
		// Handle state change
		if (fragment.shortener == null) {
			// A null shortener means the request was already cancelled, so a late result is
			// ignored and the dialog is left untouched.
			return;
		}

		fragment.helper.dismissProgress();
		// Result 0 counts as success; any other value is a failure.
		if (result == 0) {
			String shortUrl = fragment.shortener.getShortUrl();
			if (EasyUrlApp.getInstance().isHideHttpPrefix()) {
				shortUrl = UrlUtils.stripHttpPrefix(shortUrl);
			}

			fragment.shortUrlView.setText(shortUrl);
			
			if (EasyUrlApp.getInstance().isAutoCopyEnabled()) {
				fragment.copyToClipboard();
			}

			if (EasyUrlApp.getInstance().isAutoShareEnabled()) {
				fragment.shareUrl(shortUrl);
			}

			// History stores the displayed form, so with the hide-prefix option on the saved short
			// URL has no http prefix.
			fragment.history.insertNow(fragment.shortener.getLongUrl(), shortUrl, fragment.shortener.getAlias());
			((MainActivity) fragment.getActivity()).refreshHistoryLoader();
		} else {
			fragment.helper.showToast(fragment.getString(R.string.failed_to_shorten_url));
		}

		// Runs in both outcomes to end the finished task.
		fragment.cancelShortening();
	}

}
