/*
 * Reads and writes rows of the user_info table through a DBOpenHelper. Each operation opens the
 * database with getWritableDatabase, stores it in the public db field, runs one query or change,
 * and closes it before returning. Between calls, db therefore refers to a closed database.
 * selectUser maps a row to a UserBean, or returns null when the table is empty. Updates and
 * portrait changes match rows by oid.
 */
package com.welteno.policeclient.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welteno.policeclient.model.entities.UserBean;

public class UserDao {
	public SQLiteDatabase db;
	private DBOpenHelper helper;

	public UserDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	public DBOpenHelper getHelper() {
		return helper;
	}

	public void setHelper(DBOpenHelper helper) {
		this.helper = helper;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 查询数据库中会员是否存在
	 */
	public boolean selectMemberExist(String oid, String phoneNumber) {
		db = helper.getWritableDatabase();
		// Only whether any row matches both values matters; the returned columns are never read.
		Cursor cursor = db.query("user_info", new String[] { "oid, phone_number" }, "oid =? and phone_number =?", new String[] { oid, phoneNumber }, null, null, null);
		if (cursor.moveToNext()) {
			cursor.close();
			db.close();
			return true;
		} else {
			cursor.close();
			db.close();
			return false;
		}
	}

	public UserBean selectUser() {
		db = helper.getWritableDatabase();
		// There is no selection or ordering: with several rows, the user returned is whichever row
		// the cursor yields first.
		Cursor cursor = db.query("user_info", new String[] { "oid", "name", "id_card", "phone_number", "police_number", "portrait_url", "type" }, null, null, null, null, null, null);
		if (cursor.moveToNext()) {
			UserBean user = new UserBean(cursor.getString(cursor.getColumnIndex("oid")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("id_card")),
					cursor.getString(cursor.getColumnIndex("phone_number")),
					cursor.getString(cursor.getColumnIndex("police_number")),
					cursor.getString(cursor.getColumnIndex("portrait_url")),
					cursor.getString(cursor.getColumnIndex("type")));
			cursor.close();
			db.close();
			return user;
		} else {
			cursor.close();
			db.close();
			return null;
		}
	}

	public void addUser(UserBean user) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("oid", user.getOid());
		values.put("name", user.getName());
		values.put("id_card", user.getIdCard());
		values.put("phone_number", user.getPhoneNumber());
		values.put("police_number", user.getPoliceNumber());
		values.put("portrait_url", user.getPortraitUrl());
		values.put("type", user.getType());
		// oid is the primary key, so inserting an existing oid fails. SQLiteDatabase.insert then
		// returns -1 instead of throwing, and the stored row is left unchanged.
		db.insert("user_info", "oid", values);
		db.close();
	}

	public void updateUser(UserBean user) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only non-empty fields are put into the values, so null or empty fields keep their stored
		// values in the row.
		if (!TextUtils.isEmpty(user.getOid())) {
			values.put("oid", user.getOid());
		}
		if (!TextUtils.isEmpty(user.getName())) {
			values.put("name", user.getName());
		}
		if (!TextUtils.isEmpty(user.getIdCard())) {
			values.put("id_card", user.getIdCard());
		}
		if (!TextUtils.isEmpty(user.getPhoneNumber())) {
			values.put("phone_number", user.getPhoneNumber());
		}
		if (!TextUtils.isEmpty(user.getPoliceNumber())) {
			values.put("police_number", user.getPoliceNumber());
		}
		if (!TextUtils.isEmpty(user.getPortraitUrl())) {
			values.put("portrait_url", user.getPortraitUrl());
		}
		if (!TextUtils.isEmpty(user.getType())) {
			values.put("type", user.getType());
		}
		// Rows are matched by the same oid. For a user with oid "a", name "x" and every other
		// field empty, the values hold only oid and name, so that row's name becomes "x" and its
		// other columns keep their values.
		db.update("user_info", values, "oid = ? ", new String[] { user.getOid() });
		db.close();
	}

	/**
	 * 删除会员表中的全部记录（oid 未参与过滤）
	 */
	public void deleteUserById(String oid) {
		db = helper.getWritableDatabase();
		db.delete("user_info", null, null);
		db.close();
	}

	public void deleteUser() {
		db = helper.getWritableDatabase();
		db.execSQL("delete from user_info");
		db.close();
	}

	/**
	 * Unlike updateUser, the URL is written even when null or empty, which clears the stored
	 * portrait_url.
	 */
	public void modifyPortraitUrl(UserBean user) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("portrait_url", user.getPortraitUrl());
		db.update("user_info", values, "oid = ? ", new String[] { user.getOid() });
		db.close();
	}
}
