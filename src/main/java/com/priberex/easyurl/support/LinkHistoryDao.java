/*
 * Inserts, deletes and lists rows of the link-history table through the database field inherited
 * from DatabaseHolder. That field receives DatabaseHelper's static database, which is set only
 * once DatabaseHelper.getInstance has run, so the DAO must be built after that.
 */
package com.priberex.easyurl.support;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gg.lib.database.DatabaseHolder;

public class LinkHistoryDao extends DatabaseHolder {

	private static final String DB_TABLE = "easyurl_link_history";
	
	public LinkHistoryDao() {
		super(DatabaseHelper.getDatabase());
	}

	public void insert(String url, String shortUrl, String provider, long date, int opType) {
		ContentValues values = new ContentValues();
		values.put("longUrl", url);
		values.put("shortUrl", shortUrl);
		values.put("provider", provider);
		values.put("date", date);
		values.put("opType", opType);
		database.insert(DB_TABLE, null, values);
	}

	public void insertNow(String url, String shortUrl, String provider) {
		// Stamps the current time and uses opType 0.
		insert(url, shortUrl, provider, System.currentTimeMillis(), 0);
	}

	public void deleteAll() {
		database.delete(DB_TABLE, null, null);
	}
	
	public void deleteByDate(long date) {
		// Deletes every row whose date equals the given millis exactly, so rows sharing a
		// timestamp are removed together.
		database.delete(DB_TABLE, "date=" + date, null);
	}
	
	public Cursor queryAll() {
		// Newest entries come first.
		return database.query(DB_TABLE, null, null, null, null, null, "date DESC");
	}
	
	
}
