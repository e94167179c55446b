/*
 * Starts shortening on click, but only when a network is connected; otherwise checkInternet has
 * already shown a toast.
 */
package com.priberex.easyurl.activity;

import android.view.View;

import com.priberex.easyurl.R;

class LinkShortenClickListener implements View.OnClickListener {

		final LinkFragment fragment;

		LinkShortenClickListener(LinkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			if (fragment.helper.checkInternet()) {
				// The dialog goes up before the request starts, so its back-key listener can
				// cancel the request from the start.
				fragment.helper.showProgressWithKeyListener(fragment.getString(R.string.please_wait), fragment.cancelKeyListener);
				fragment.startShortening();
			}
		}
	}
