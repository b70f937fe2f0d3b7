/*
 * Stores notifications in a local SQLite table whose id SQLite assigns, and offers two parallel
 * ways to use it. One is based on NotificationPojo (AddNotification, getAllData, getNotification);
 * the other uses HashMaps keyed by column name (insertNotification, getAllNotification).
 * getunseencount counts rows by their seen value, updateseen marks all rows of one user as seen,
 * and deletnotification removes one row by id. Every read maps columns by position, so cursor
 * indices 0 to 7 depend on the column order in onCreate, and DatabaseManager holds one shared
 * writable connection.
 */
package com.jalnono.apel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnono.apel.utility.NotificationPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBNotification extends SQLiteOpenHelper {

	/**
	 * Database Version
	 */
	private static final int DATABASE_VERSION = 4; 
	/**
	 * Database Name
	 */
	private static final String DATABASE_NAME = "Notification";
	/**
	 * Notification table name
	 */
	private static final String TABLE_NAME = "notification"; 
	/**
	 * Notification table column names
	 */
	private static final String KEY_USER_ID = "str_user_id";	
	private static final String KEY_USER_NAME = "str_user_name";
	private static final String KEY_IS_SEEN = "str_is_seen";
	private static final String KEY_MESSAGE_TEXT = "str_message_text";
	private static final String KEY_NOTIFICATION_TYPE = "str_notification_type"; 
	private static final String KEY_USER_IMAGE = "str_user_image"; 
	private static final String KEY_LOGIN_TYPE = "str_login_type"; 
	/**
	 * id is the first column in the table, so it is cursor index 0 in every SELECT * read below.
	 */
	private static final String KEY_ID = "id";


	// Constructor
	public DBNotification(Context applicationcontext) {
		super(applicationcontext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// With AUTOINCREMENT SQLite picks each id, so no insert puts one, and ids of deleted rows
		// are not handed out again. The column order here, from id to login type, is the order the
		// reads use as indices 0 to 7.
		String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + TABLE_NAME + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_USER_ID + " TEXT,"
				+ KEY_USER_NAME + " TEXT,"		
				+ KEY_NOTIFICATION_TYPE + " TEXT,"	
				+ KEY_USER_IMAGE + " TEXT,"	
				+ KEY_MESSAGE_TEXT + " TEXT,"
				+ KEY_IS_SEEN + " TEXT," 
				+ KEY_LOGIN_TYPE + " TEXT )";
		db.execSQL(CREATE_NOTIFICATION_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old,
			int current_version) {
		String query;
		// The table name is written out here and matches TABLE_NAME. An upgrade discards every
		// stored notification.
		query = "DROP TABLE IF EXISTS notification";
		database.execSQL(query);
		onCreate(database);
	}

	/**
	 * Inserts one row from a NotificationPojo. No id is put, so SQLite generates it and any id the
	 * pojo carries is not stored.
	 */
	public void AddNotification(NotificationPojo pj) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_USER_ID, pj.getStrUserId());
		values.put(KEY_USER_NAME, pj.getStrUserName());
		values.put(KEY_NOTIFICATION_TYPE, pj.getStrNotificationType());
		values.put(KEY_USER_IMAGE, pj.getStrUserImage());
		values.put(KEY_MESSAGE_TEXT, pj.getStrMessageText());
		values.put(KEY_IS_SEEN, pj.getStrIsSeen());
		values.put(KEY_LOGIN_TYPE, pj.getStrLoginType());

		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Returns every notification as a NotificationPojo, with index 0 holding the generated id. An
	 * empty table gives an empty list, and the connection is left open.
	 */
	public List<NotificationPojo> getAllData() {

		List<NotificationPojo> dataList = new ArrayList<NotificationPojo>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NotificationPojo objItem = new NotificationPojo();
				objItem.setStrId(cursor.getString(0));
				objItem.setStrUserId(cursor.getString(1));
				objItem.setStrUserName(cursor.getString(2));
				objItem.setStrNotificationType(cursor.getString(3));
				objItem.setStrUserImage(cursor.getString(4));
				objItem.setStrMessageText(cursor.getString(5));
				objItem.setStrIsSeen(cursor.getString(6));
				objItem.setStrLoginType(cursor.getString(7));
				dataList.add(objItem);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return dataList;
	}
	
	// Getting the notification rows with the given id
		public List<NotificationPojo> getNotification(String id) {

			List<NotificationPojo> dataList = new ArrayList<NotificationPojo>();
			// id is the primary key, so the result has at most one element.
			String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE id=?";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					NotificationPojo objItem = new NotificationPojo();

					objItem.setStrId(cursor.getString(0));
					objItem.setStrUserId(cursor.getString(1));
					objItem.setStrUserName(cursor.getString(2));
					objItem.setStrNotificationType(cursor.getString(3));
					objItem.setStrUserImage(cursor.getString(4));
					objItem.setStrMessageText(cursor.getString(5));
					objItem.setStrIsSeen(cursor.getString(6));
					objItem.setStrLoginType(cursor.getString(7));
					dataList.add(objItem);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return dataList;
		}

	/**
	 * Does the same insert as AddNotification, but reads from a map keyed by the column names. A
	 * missing key makes get return null, which ContentValues stores as SQL NULL.
	 */
	public void insertNotification(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_USER_ID, queryValues.get("str_user_id"));
		values.put(KEY_USER_NAME, queryValues.get("str_user_name"));
		values.put(KEY_NOTIFICATION_TYPE, queryValues.get("str_notification_type"));
		values.put(KEY_USER_IMAGE, queryValues.get("str_user_image"));
		values.put(KEY_MESSAGE_TEXT, queryValues.get("str_message_text"));
		values.put(KEY_IS_SEEN, queryValues.get("str_is_seen"));
		values.put(KEY_LOGIN_TYPE, queryValues.get("str_login_type"));
		database.insert(TABLE_NAME, null, values);
		database.close();
	}

	/**
	 * Returns each row as a map keyed by column name, with "id" holding the generated id, so the
	 * maps use the same keys that insertNotification reads.
	 */
	public ArrayList<HashMap<String, String>> getAllNotification(){
		ArrayList<HashMap<String, String>> notificationList = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", cursor.getString(0));
				map.put("str_user_id", cursor.getString(1));
				map.put("str_user_name", cursor.getString(2));
				map.put("str_notification_type", cursor.getString(3));
				map.put("str_user_image", cursor.getString(4));
				map.put("str_message_text",cursor.getString(5));
				map.put("str_is_seen", cursor.getString(6));
				map.put("str_login_type", cursor.getString(7));
				notificationList.add(map);
			} while (cursor.moveToNext());
		}
		// Unlike getAllData, this method closes the connection after reading.
		cursor.close();
		database.close();
		return notificationList;
	}

	/**
	 * Counts the rows whose seen column equals flag exactly, using the cursor's row count. For
	 * example, after updateseen has run for a user, that user's rows hold "yes", so passing "yes"
	 * counts them and any other flag leaves them out. The connection is closed before returning.
	 */
	public  int getunseencount(String flag) {
		String count = "SELECT  * FROM  " + TABLE_NAME + " WHERE " +KEY_IS_SEEN + "=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(count, new String[] {flag});
		int icount = cursor.getCount();
		cursor.close();
		db.close();
		return icount;
	}
	/**
	 * Sets the seen column to "yes" on every row whose str_user_id equals userid, not on a single
	 * notification; if no row matches, nothing changes.
	 */
	public void updateseen(String userid){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IS_SEEN, "yes");
		db.update(TABLE_NAME, values, "str_user_id = ?", new String[]{userid});

	}
	/**
	 * Deletes the row with this generated id; an id that is not stored deletes nothing.
	 */
	public void deletnotification(String id) {
		System.out.println("title--"+id);
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, "id=?",new String[]{id});
		db.close();
	}

	/**
	 * A single enum instance that keeps one DBNotification helper and one writable connection.
	 * init opens it, and closeDatabase closes both the connection and the helper.
	 */
	public enum DatabaseManager {
		INSTANCE;

		DBNotification dbHelper;

		private boolean isDbClosed = true;

		private SQLiteDatabase db;

		/**
		 * Replaces dbHelper on every call, but opens a new connection only while isDbClosed is
		 * true.
		 */
		public void init(Context context) {
			dbHelper = new DBNotification(context);
			if (isDbClosed) {
				isDbClosed = false;
				db = dbHelper.getWritableDatabase();
			}
		}

		public boolean isDatabaseClosed() {
			return isDbClosed;
		}

		public void closeDatabase() {
			if (!isDbClosed && db != null) {
				isDbClosed = true;
				db.close();
				dbHelper.close();
			}
		}
	}
}
