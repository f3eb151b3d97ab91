/*
 * Opens and creates the SQLite database file whose single table stores messages keyed by an
 * integer id, through Android's SQLiteOpenHelper.
 */
package com.lannozo.dm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database keeping the Message rows (id, msg).
 */
public class MessageDBHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
	 * database.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "messages.db";
	private static final String TABLE_MESSAGES = "messages";

	public MessageDBHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_MESSAGES
				+ " (id INTEGER PRIMARY KEY, msg TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade keeps no rows: the table is dropped and onCreate rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
		onCreate(db);
	}

}
