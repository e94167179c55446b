/*
 * Handles the result of a shortening started by OnScreenActivity. On success it sets the short
 * URL, without its http prefix when that setting is on, as the activity's clipboard text, copies
 * it, records it in history and closes the screen.
 */
package com.priberex.easyurl.activity;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.shortener.ShortenCallback;
import com.priberex.easyurl.shortener.UrlShortener;
import com.priberex.easyurl.support.UrlUtils;

class ShortenResultListener implements ShortenCallback {

	final OnScreenActivity activity;

	ShortenResultListener(OnScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int result) {
		final UrlShortener shortener = activity.shortenTask;
		// A canceled request reports nothing.
		if (shortener == null) {
			return;
		}

		activity.hideProgress();
		if (result == 0) {
			String shortUrl = shortener.getShortUrl();
			if (EasyUrlApp.getInstance().isHideHttpPrefix()) {
				shortUrl = UrlUtils.stripHttpPrefix(shortUrl);
			}
			activity.clipboardText = shortUrl;
			activity.copyShortenedUrl();
			activity.history.insertNow(shortener.getLongUrl(), shortUrl, shortener.getAlias());
			activity.finish();
		} else {
			// On failure the screen stays open and only shows the toast.
			activity.getActivityHelper().showToast(activity.getString(R.string.failed_to_shorten_url));
		}
		// Runs on both outcomes, so the task is cleared even after finish.
		activity.cancelShortening();
	}
}
