/*
 * Checks the History page, the pager's second page. Two links are shortened through the Link page
 * with MainScreenTest.shorten. The test then checks the list's order and columns, the copy on tap,
 * and the delete chosen from the long-press dialog. Rows are read by asking the adapter for a
 * fresh view at each position.
 */
package com.priberex.easyurl.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTest {

	private MainActivity activity;
	private HistoryFragment history;
	private ListView list;

	/** The main screen with two links shortened on its Link tab. */
	private void launchWithTwoLinks() throws Exception {
		activity = launchMain();
		MainScreenTest.shorten(activity, "http://example.com/first", "is.gd");
		MainScreenTest.shorten(activity, "http://example.com/second", "su.pr");
		history = (HistoryFragment) page(activity, 1);
		list = (ListView) history.getView().findViewById(R.id.history_list);
		// Links are stored off the main thread, so the list is polled until both rows appear.
		waitFor(() -> list.getCount() == 2);
	}

	private String text(int position, int id) {
		// Passing a null convertView makes the adapter inflate a new row. This avoids depending on
		// which rows the ListView has laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryLinkNewestFirst() throws Exception {
		launchWithTwoLinks();
		assertEquals(2, list.getCount());
		// Position 0 holds the second link shortened, so the list is newest first.
		assertEquals("http://example.com/second", text(0, R.id.history_long_url));
		assertEquals("su.pr", text(0, R.id.history_provider));
		assertTrue(text(0, R.id.history_short_url).startsWith("http://su.pr/"));
		assertEquals("is.gd", text(1, R.id.history_provider));
		// The date must read as year-month-day then hours:minutes:seconds, zero padded. The
		// message argument shows the actual text on failure.
		assertTrue(text(1, R.id.history_date), text(1, R.id.history_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void tapCopiesTheShortUrl() throws Exception {
		launchWithTwoLinks();
		// Position 1 is the older entry, the first link.
		list.performItemClick(null, 1, 0);
		assertEquals(text(1, R.id.history_short_url), clipboard());
		assertEquals(activity.getString(R.string.url_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressDeletesTheEntry() throws Exception {
		launchWithTwoLinks();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the long-press dialog deletes the entry. Deletion runs in the background, so
		// the test waits until one row remains, and that row is the first link.
		shadowOf(dialog).clickOnItem(0);
		waitFor(() -> list.getCount() == 1);
		assertEquals(1, list.getCount());
		assertEquals("http://example.com/first", text(0, R.id.history_long_url));
	}
}
