/*
 * Copies the fragment's short URL text to the clipboard and confirms with a toast.
 */
package com.priberex.easyurl.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.priberex.easyurl.R;

class CopyClickListener implements View.OnClickListener {

		final LinkFragment fragment;

		CopyClickListener(LinkFragment fragment) {
			this.fragment = fragment;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View view) {
			// An empty result field means nothing to copy, so the click does nothing.
			if (fragment.shortUrlView.getText().length() > 0) {
				// Uses the text-only android.text.ClipboardManager, hence the deprecation
				// suppression.
				ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(fragment.shortUrlView.getText());
				fragment.helper.showToast(fragment.getString(R.string.url_copied));
			}
		}
	}
