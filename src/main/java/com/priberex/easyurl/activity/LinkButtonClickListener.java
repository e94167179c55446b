/*
 * Forwards clicks on the link button to LinkFragment.handleLinkButton, which holds all of the
 * behaviour.
 */
package com.priberex.easyurl.activity;

import android.view.View;

class LinkButtonClickListener implements View.OnClickListener {

		final LinkFragment fragment;

		LinkButtonClickListener(LinkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			fragment.handleLinkButton();
		}

	}
