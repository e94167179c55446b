package com.priberex.easyurl.shortener;

/**
 * Told on the main thread how a shortening ended: 0 on success, another code on failure.
 */
public interface ShortenCallback {
	void onComplete(int result);
}
