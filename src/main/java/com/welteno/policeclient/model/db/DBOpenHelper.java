/*
 * Creates the local SQLite database info.db with one user_info table keyed by the text oid; any
 * version change drops and recreates that table, discarding its rows.
 */
package com.welteno.policeclient.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建、修改
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number runs onUpgrade on next open and so clears user_info.
	 */
	private static final int VERSION = 2;

	public DBOpenHelper(Context context) {
		super(context, "info.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table  user_info" + "(oid TEXT PRIMARY KEY, "
			+ "name TEXT, " + "id_card TEXT, " + "phone_number TEXT, " + "police_number TEXT, "
			+ "portrait_url TEXT, " + "type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 更新数据库
		db.execSQL("DROP TABLE if exists user_info");
		onCreate(db);
	}

}
