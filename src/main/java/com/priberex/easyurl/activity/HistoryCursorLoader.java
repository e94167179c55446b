/*
 * Background loader that fetches the whole link history from the given DAO as a Cursor.
 */
package com.priberex.easyurl.activity;

import android.content.Context;
import android.database.Cursor;

import com.priberex.easyurl.support.AbstractCursorLoader;
import com.priberex.easyurl.support.LinkHistoryDao;
import com.priberex.easyurl.support.Logger;

class HistoryCursorLoader extends AbstractCursorLoader {

	private LinkHistoryDao database;
	
	
	@Override
	public Object loadInBackground() {
		return queryCursor();
	}

	public HistoryCursorLoader(Context context, LinkHistoryDao database) {
		super(context);
		this.database = database;
	}
	
	@Override
	public Cursor queryCursor() {
		Cursor cursor = null;
		// A failing query is logged and yields a null cursor instead of an exception, so consumers
		// of this loader must accept null.
		try {
			cursor = database.queryAll();
		} catch (Exception e) {
			Logger.log("loadInBackground exception");
		}

		return cursor;
	}
}
