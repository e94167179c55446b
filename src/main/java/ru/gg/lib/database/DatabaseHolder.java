/*
 * Holds an SQLiteDatabase for subclasses to use through the protected field.
 */
package ru.gg.lib.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder
{
	protected SQLiteDatabase database = null;

	public DatabaseHolder(SQLiteDatabase database)
	{
		this.database = database;
	}
}
