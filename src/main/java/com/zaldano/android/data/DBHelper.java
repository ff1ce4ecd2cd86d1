package com.zaldano.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database that AppDAO subclasses share. It holds no tables of its own.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "app.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		// Raising DB_VERSION calls onUpgrade, which does nothing here.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
