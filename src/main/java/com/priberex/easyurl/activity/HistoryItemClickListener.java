/*
 * Item-click handler for the history list: stores the tapped position on the fragment, which
 * handleItemClick then reads.
 */
package com.priberex.easyurl.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

		final HistoryFragment fragment;

		HistoryItemClickListener(HistoryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			fragment.selectedPosition = position;
			fragment.handleItemClick();
		}
	}
