/*
 * Cursor-adapter binder that shows the long stored in the date column as local date-time text and
 * leaves every other column to the adapter's default binding.
 */
package com.priberex.easyurl.activity;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.priberex.easyurl.support.DateUtil;

class DateColumnBinder implements SimpleCursorAdapter.ViewBinder {
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (columnIndex == cursor.getColumnIndex("date")) {
			String date = DateUtil.formatLocalDateTime(cursor.getLong(columnIndex));
			((TextView) view).setText(date);
			return true;
		}
		// false tells SimpleCursorAdapter to bind this column itself.
		return false;
	}
}
