/*
 * Long-press handler for the history list; the position is stored before handleItemLongClick runs,
 * because that method reads it from the fragment.
 */
package com.priberex.easyurl.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final HistoryFragment fragment;

	HistoryItemLongClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
			fragment.selectedPosition = position;
			fragment.handleItemLongClick();
			// Returning true marks the long press as consumed.
			return true;
	}
}
