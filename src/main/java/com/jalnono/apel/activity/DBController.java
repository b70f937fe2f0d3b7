package com.jalnono.apel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * SQLite helper for the signed-in user. The table holds one row: a new sign-in replaces it.
 */
public class DBController extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "UserDetails";
	private static final String TABLE_NAME = "user";
	/**
	 * Column names, the same as the map keys of insertUser and getDetails
	 */
	private static final String[] KEYS = {"strUserId", "strUserName", "strUserEmail", "strUserPic",
			"strUserCity", "strUserCountry", "strUserLoginType", "strNimMahasiswa"};

	public DBController(Context applicationcontext) {
		super(applicationcontext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder query = new StringBuilder("CREATE TABLE " + TABLE_NAME + "(");
		for (int i = 0; i < KEYS.length; i++) {
			query.append(i == 0 ? "" : ",").append(KEYS[i]).append(" TEXT");
		}
		db.execSQL(query.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}

	public void insertUser(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (String key : KEYS) {
			values.put(key, queryValues.get(key));
		}
		database.delete(TABLE_NAME, null, null);
		database.insert(TABLE_NAME, null, values);
		database.close();
	}

	/**
	 * The stored user by the same keys; an empty map when nobody has signed in.
	 */
	public HashMap<String, String> getDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		if (cursor.moveToFirst()) {
			for (String key : KEYS) {
				user.put(key, cursor.getString(cursor.getColumnIndex(key)));
			}
		}
		cursor.close();
		database.close();
		return user;
	}
}
