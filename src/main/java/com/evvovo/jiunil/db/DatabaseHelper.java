/*
 * Defines the SQLite schema for a database file with a push-message table and a favourites table,
 * and hands out one shared open-helper for it. Both tables are created together in onCreate, which
 * SQLiteOpenHelper runs the first time the database is opened for reading or writing.
 */
package com.evvovo.jiunil.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private String createPushTableSql = "CREATE TABLE IF NOT EXISTS push" + "("
			+ "_id integer PRIMARY KEY AUTOINCREMENT," + "_title varchar(50),"
			+ "_url varchar(200))";

	// 消息推送表
	public static final String TABLE_PUSH = "push";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "_title";
	public static final String COLUMN_URL = "_url";

	// 收藏表
	public static final String TABLE_FAV = "fav";
	public static final String FAV_COLUMN_ID = "_id";
	public static final String FAV_COLUMN_TITLE = "_title";
	public static final String FAV_COLUMN_URL = "_url";

	/**
	 * Unlike push, the fav table's _id is a plain integer with no key or autoincrement, so callers
	 * must supply ids and duplicates are allowed.
	 */
	private String createFavTableSql = "CREATE TABLE IF NOT EXISTS fav" + "("
			+ "_id integer," + "_title varchar(50)," + "_url varchar(200))";

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "table.db";

	private static volatile DatabaseHelper instance = null;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Double-checked locking on the volatile field; only the first caller's context is kept, and
	 * later context arguments are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					instance = new DatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createPushTableSql);
		db.execSQL(createFavTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
