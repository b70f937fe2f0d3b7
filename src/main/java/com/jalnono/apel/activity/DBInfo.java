/*
 * Stores info items in a local SQLite table keyed by id_info, turning each InfoPojo into one row
 * and each row back into an InfoPojo. AddtoInfo inserts, getAllData and getInfoRow read,
 * RemoveInfo deletes by id, and DatabaseManager holds one shared open connection. Reads use SELECT
 * * with positional cursor indices, so they rely on the column order written in onCreate.
 */
package com.jalnono.apel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnono.apel.utility.InfoPojo;

import java.util.ArrayList;
import java.util.List;

public class DBInfo extends SQLiteOpenHelper {

	/**
	 * When this is higher than the version stored on the device, onUpgrade runs and drops all
	 * stored info rows.
	 */
	private static final int DATABASE_VERSION = 8;
	private static final String DATABASE_NAME = "Inf";
	private static final String TABLE_NAME = "TableInfo";

	public DBInfo(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// id_info is the INTEGER PRIMARY KEY, so inserting an id that is already present is
		// rejected and insert returns -1.
		String CREATE_INFO_TABLE = "CREATE TABLE " + TABLE_NAME + "("
				+ "id_info" + " INTEGER PRIMARY KEY,"
				+ "title" + " TEXT,"
				+ "keterangan" + " TEXT,"
				+ "info_image" + " TEXT,"
				+ "views" + " TEXT,"
				+ "publish_date" + " TEXT"
				+ ")";

		db.execSQL(CREATE_INFO_TABLE);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		String DROP_INFO_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(DROP_INFO_TABLE);
		onCreate(db);
	}
	
	/**
	 * Copies the six getters into their matching columns, inserts one row, and then closes this
	 * helper's connection.
	 */
	public void AddtoInfo(InfoPojo infopj) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id_info", infopj.getInfoId());
		values.put("title", infopj.getTitleInfo());
		values.put("keterangan", infopj.getKeteranganInfo());
		values.put("info_image", infopj.getInfoImage());
		values.put("views", infopj.getViewInfo());
		values.put("publish_date", infopj.getDateInfo());
		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Returns every row as a new InfoPojo, or an empty list for an empty table; the connection
	 * stays open after reading.
	 */
	public List<InfoPojo> getAllData() {
		List<InfoPojo> dataList = new ArrayList<InfoPojo>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				InfoPojo objItem = new InfoPojo();
				
				// Indices 0 to 5 follow the column order in onCreate because the query is SELECT
				// *, so adding or reordering columns there shifts them.
				objItem.setInfoId(cursor.getString(0));
				objItem.setTitleInfo(cursor.getString(1));
				objItem.setKeteranganInfo(cursor.getString(2));
				objItem.setInfoImage(cursor.getString(3));
				objItem.setViewInfo(cursor.getString(4));
				objItem.setDateInfo(cursor.getString(5));
				
				// Adding item to list
				dataList.add(objItem);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return dataList;
	}
	
	// Getting the info rows with the given id
	public List<InfoPojo> getInfoRow(String id) {

		// Filters on the primary key, so the returned list holds zero or one item.
		List<InfoPojo> dataList = new ArrayList<InfoPojo>();
		
		String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE id_info=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				InfoPojo objItem = new InfoPojo();

				objItem.setInfoId(cursor.getString(0));
				objItem.setTitleInfo(cursor.getString(1));
				objItem.setKeteranganInfo(cursor.getString(2));
				objItem.setInfoImage(cursor.getString(3));
				objItem.setViewInfo(cursor.getString(4));
				objItem.setDateInfo(cursor.getString(5));

				dataList.add(objItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dataList;
		
	}
	
	/**
	 * Deletes by getInfoId(); an id that is not stored deletes nothing. The connection is closed
	 * afterwards.
	 */
	public void RemoveInfo(InfoPojo info) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, "id_info" + " = ?",
		new String[] { String.valueOf(info.getInfoId()) });

		db.close(); // Closing database connection
	}
	
	
	/**
	 * Works like the other helpers' managers: init opens one writable database and keeps it until
	 * closeDatabase runs.
	 */
	public enum DatabaseManager {
		INSTANCE;

		DBInfo dbHelper;

		private boolean isDbClosed = true;

		private SQLiteDatabase db;

		public void init(Context context) {
			dbHelper = new DBInfo(context);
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
