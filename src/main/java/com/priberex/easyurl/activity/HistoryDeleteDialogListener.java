/*
 * Handles a choice dialog for the selected history entry: the first item deletes the entry at the
 * fragment's selectedPosition and reloads the history list.
 */
package com.priberex.easyurl.activity;

import android.content.DialogInterface;
import android.database.Cursor;

class HistoryDeleteDialogListener implements DialogInterface.OnClickListener {

		final HistoryFragment fragment;

		HistoryDeleteDialogListener(HistoryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

			// First dialog item deletes the selected entry
			if (which == 0) {
				final Cursor cursor = (Cursor) fragment.adapter.getItem(fragment.selectedPosition);
				// The row is identified by its date column, read from the cursor the adapter
				// returns for selectedPosition.
				final long date = cursor.getLong(cursor.getColumnIndex("date"));
				fragment.history.deleteByDate(date);

				// Restarting loader 0 requeries the history so the deleted row disappears; the
				// fragment itself serves as the loader callbacks.
				fragment.getActivity().getSupportLoaderManager().restartLoader(0, null, fragment);
			}
		}
	}
