/*
 * Back-key handler for the shortening progress dialog: on back it closes the dialog and cancels
 * the fragment's running shortening.
 */
package com.priberex.easyurl.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {

		final LinkFragment fragment;

		CancelKeyListener(LinkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				fragment.helper.dismissProgress();
				fragment.cancelShortening();
			}
			// Returns true for every key, so the dialog never handles keys itself.
			return true;
		}
	}
