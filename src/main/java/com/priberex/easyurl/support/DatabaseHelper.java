/*
 * Opens the app's SQLite database at version 1, with one link-history table. One helper and one
 * writable database are kept in static fields. getInstance must run before getDatabase, because
 * the database field is set only inside the constructor.
 */
package com.priberex.easyurl.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance = null;
	private static SQLiteDatabase database = null;

	
	public DatabaseHelper (Context context) {
		super(context, "easyurl.db", null, 1);
		// Opening here runs onCreate on first use, so the table exists before anyone reads the
		// static database.
		database = getWritableDatabase();
	}
	
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseHelper(context);
		return instance;
	}
	
	public synchronized static SQLiteDatabase getDatabase() {
		return database;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.log("");
		String createSql = "CREATE TABLE easyurl_link_history(_id integer primary key autoincrement, " +
				"shortUrl text not null," +
				"longUrl text not null," +
				"provider text not null," +
				"date integer not null," +
				"opType integer not null);";
		db.execSQL(createSql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the versions; the schema is not altered on upgrade.
		Logger.log("oldversion: " + oldVersion + " newversion: " + newVersion);
	}

}
