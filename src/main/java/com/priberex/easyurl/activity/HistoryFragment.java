/*
 * Builds the list with a cursor adapter that starts empty and fills when the activity's loader
 * delivers rows. The loader is started only in onActivityCreated, because its history DAO comes
 * from the hosting MainActivity. handleItemClick and handleItemLongClick act on the row at
 * selectedPosition, so that field must be set before either one runs.
 */
package com.priberex.easyurl.activity;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.priberex.easyurl.R;
import com.priberex.easyurl.support.ClipboardHelper;
import com.priberex.easyurl.support.LinkHistoryDao;

/**
 * The History tab: every shortened link, newest first, from loader 0 of the activity. A tap
 * copies the short URL; a long press offers to delete the entry.
 */
public class HistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	SimpleCursorAdapter adapter;
	/**
	 * The adapter position that both item handlers read; set it before calling them.
	 */
	int selectedPosition;
	LinkHistoryDao history;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = (ListView) inflater.inflate(R.layout.fragment_history, container, false);
		// The cursor starts null, so the list stays empty until onLoadFinished. The from columns
		// map in order onto the view ids, and flag 0 registers no content observer.
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.history_item, null,
				new String[] { "shortUrl", "longUrl", "provider", "date" },
				new int[] { R.id.history_short_url, R.id.history_long_url, R.id.history_provider, R.id.history_date }, 0);
		// The binder sees each column first; where it returns false, the adapter binds the text
		// itself.
		adapter.setViewBinder(new DateColumnBinder());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new HistoryItemClickListener(this));
		list.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
		return list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// history must be set before initLoader, since onCreateLoader hands it to the loader. The
		// activity's loader manager is used, so loader 0 belongs to the activity.
		history = ((MainActivity) getActivity()).getHistory();
		getActivity().getSupportLoaderManager().initLoader(0, null, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new HistoryCursorLoader(getActivity(), history);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the old cursor; the loader owns its cursors.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor on reset keeps the adapter from reading one the loader is about to
		// close.
		adapter.swapCursor(null);
	}

	/** Copies the tapped entry's short URL. */
	final void handleItemClick() {
		// getItem returns the adapter's cursor moved to that row, so the column is read from the
		// chosen entry.
		final Cursor cursor = (Cursor) adapter.getItem(selectedPosition);
		ClipboardHelper.setClipboardText(cursor.getString(cursor.getColumnIndex("shortUrl")));
		((BaseActivity) getActivity()).getActivityHelper().showToast(getString(R.string.url_copied));
	}

	/**
	 * Offers a single Delete item; HistoryDeleteDialogListener carries out the choice.
	 */
	final void handleItemLongClick() {
		new AlertDialog.Builder(getActivity())
				.setItems(new CharSequence[] { getString(R.string.delete) }, new HistoryDeleteDialogListener(this)).show();
	}
}
