package com.priberex.easyurl.activity;

import android.view.View;

class ShortenClickListener implements View.OnClickListener {

	final OnScreenActivity activity;

	ShortenClickListener(OnScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// When offline, checkInternet shows its toast and nothing starts.
		if (activity.getActivityHelper().checkInternet()) {
			activity.showProgress();
			activity.startShortening();
		}
	}
}
