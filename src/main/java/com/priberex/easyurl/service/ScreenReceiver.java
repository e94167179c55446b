package com.priberex.easyurl.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the clipboard poller while the screen is off and resumes it when the screen comes on.
 */
class ScreenReceiver extends BroadcastReceiver {

	final UrlService service;

	ScreenReceiver(UrlService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.handler.removeCallbacks(service.clipboardPoller);
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			service.handler.post(service.clipboardPoller);
		}
	}
}
