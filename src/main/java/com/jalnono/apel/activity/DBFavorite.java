/*
 * Keeps a local SQLite store of favorite articles, one row per Pojo, keyed by the article id.
 * AddtoFavorite writes the fields of a Pojo into a row, getAllData and getFavRow read rows back
 * into new Pojo objects, and RemoveFav deletes by id. The columns named in onCreate, the values
 * put on insert and the cursor indices used when reading must stay in step, because reads go by
 * position, not by column name. DatabaseManager is a single enum instance that can hold one open
 * writable connection to the same database file.
 */
package com.jalnono.apel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnono.apel.utility.Pojo;

import java.util.ArrayList;
import java.util.List;

public class DBFavorite extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
	 * opened on a device with the older version, and onUpgrade drops every stored favorite.
	 */
	private static final int DATABASE_VERSION = 8;
	private static final String DATABASE_NAME = "Fav";
	private static final String TABLE_NAME = "TableFavorite";

	public DBFavorite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// id is the INTEGER PRIMARY KEY, so inserting a row whose id is already stored is rejected
		// and insert returns -1 instead of adding a duplicate. Every other field, including likes,
		// views and dates, is stored as TEXT.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
				+ "id" + " INTEGER PRIMARY KEY,"
				+ "cat_id" + " TEXT,"
				+ "cat_name" + " TEXT,"
				+ "published_by" + " TEXT,"
				+ "user_id" + " TEXT,"
				+ "title" + " TEXT,"
				+ "article_image" + " TEXT,"
				+ "introduction" + " TEXT,"
				+ "steps" + " TEXT,"
				+ "sumber" + " TEXT,"
				+ "youtube" + " TEXT,"
				+ "tags" + " TEXT,"
				+ "article_likes" + " TEXT,"
				+ "comments" + " TEXT,"
				+ "publish_date" + " TEXT,"
				+ "views" + " TEXT,"
				+ "user_like_exist" + " TEXT,"
				+ "logintype" + " TEXT,"
				+ "author_name" + " TEXT,"
				+ "author_email" + " TEXT,"
				+ "author_pic" + " TEXT,"
				+ "author_followers" + " TEXT,"
				+ "author_city" + " TEXT,"
				+ "author_country" + " TEXT,"
				+ "author_verification" + " TEXT )";

		db.execSQL(CREATE_FAVORITE_TABLE);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrades keep no data: whatever oldVersion and newVersion are, the table is dropped and
		// rebuilt empty by onCreate.
		String DROP_FAVORITE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(DROP_FAVORITE_TABLE);
		onCreate(db);
	}
	
	/**
	 * Copies each Pojo getter into its column and inserts one row, with getStrId becoming the
	 * primary key. The connection is closed afterwards, so the next call to getWritableDatabase
	 * opens a new one.
	 */
	public void AddtoFavorite(Pojo pj) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", pj.getStrId());
		values.put("cat_id", pj.getStrCatId());
		values.put("cat_name", pj.getStrCatName());
		values.put("published_by", pj.getStrAuthorName());
		values.put("user_id", pj.getStrUserId());
		values.put("title", pj.getStrTitle());
		values.put("article_image", pj.getStrArticleImage());
		values.put("introduction", pj.getStrIntroduction());
		values.put("steps", pj.getStrSteps());
		values.put("sumber", pj.getStrSumber());
		values.put("youtube", pj.getStrYoutube());
		values.put("tags", pj.getStrTags());
		values.put("article_likes", pj.getStrLikes());
		values.put("comments", pj.getStrComments());
		values.put("publish_date", pj.getStrPublishedDate());
		values.put("views", pj.getStrViews());
		values.put("user_like_exist", pj.getStrUserLikeExist());
		values.put("logintype", pj.getStrUserLoginType());
		values.put("author_name", pj.getStrAuthorName());
		values.put("author_email", pj.getStrAuthorEmail());
		values.put("author_pic", pj.getStrAuthorPic());
		values.put("author_followers", pj.getStrAuthorFollowers());
		values.put("author_city", pj.getStrAuthorCity());
		values.put("author_country", pj.getStrAuthorCountry());
		values.put("author_verification", pj.getStrAuthorVerification());
		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Returns every stored favorite as a new list of Pojo objects, in whatever order SQLite yields
	 * because the query has no ORDER BY. An empty table gives an empty list, not null.
	 */
	public List<Pojo> getAllData() {
		List<Pojo> dataList = new ArrayList<Pojo>();
		// Select All Query, columns in the order the cursor indices below expect
		String selectQuery = "SELECT id,cat_id,cat_name,published_by,user_id,title,article_image,introduction,steps,youtube,tags,article_likes,comments,publish_date,views,user_like_exist,logintype,author_name,author_email,author_pic,author_followers,author_city,author_country,author_verification,sumber FROM " + TABLE_NAME;

		// The connection is left open.
		SQLiteDatabase db = this.getWritableDatabase();
		// The select list puts sumber last, at index 24, although it is the tenth column in CREATE
		// TABLE, so the getString indices below follow this list and not the table order.
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// The do-while is entered only after moveToFirst found a row, so the first row is read
			// before moveToNext advances and returns false after the last one.
			do {
				Pojo objItem = new Pojo();
				
				objItem.setStrId(cursor.getString(0));
				objItem.setStrCatId(cursor.getString(1));
				objItem.setStrCatName(cursor.getString(2));
				objItem.setStrPublishedBy(cursor.getString(3));
				objItem.setStrUserId(cursor.getString(4));
				objItem.setStrTitle(cursor.getString(5));
				objItem.setStrArticleImage(cursor.getString(6));
				objItem.setStrIntroduction(cursor.getString(7));
				objItem.setStrSteps(cursor.getString(8));
				objItem.setStrYoutube(cursor.getString(9));
				objItem.setStrTags(cursor.getString(10));
				objItem.setStrLikes(cursor.getString(11));
				objItem.setStrComments(cursor.getString(12));
				objItem.setStrPublishedDate(cursor.getString(13));
				objItem.setStrViews(cursor.getString(14));
				objItem.setStrUserLikeExist(cursor.getString(15));
				objItem.setStrUserLoginType(cursor.getString(16));
				objItem.setStrAuthorName(cursor.getString(17));
				objItem.setStrAuthorEmail(cursor.getString(18));
				objItem.setStrAuthorPic(cursor.getString(19));
				objItem.setStrAuthorFollowers(cursor.getString(20));
				objItem.setStrAuthorCity(cursor.getString(21));
				objItem.setStrAuthorCountry(cursor.getString(22));
				objItem.setStrAuthorVerification(cursor.getString(23));
				// sumber comes from index 24 because the select list places it after
				// author_verification.
				objItem.setStrSumber(cursor.getString(24));
				// Adding item to list
				dataList.add(objItem);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return dataList;
	}
	
	// Getting the favorite rows with the given id
	public List<Pojo> getFavRow(String id) {

		// Because id is the primary key, the list holds at most one Pojo, and an empty list means
		// no favorite has that id. The id is bound as a query argument rather than joined into the
		// SQL text, and String.valueOf turns a null id into the text "null".
		List<Pojo> dataList = new ArrayList<Pojo>();
		
		// Columns in the order the cursor indices below expect
		String selectQuery = "SELECT id,cat_id,cat_name,published_by,user_id,title,article_image,introduction,steps,youtube,tags,article_likes,comments,publish_date,views,user_like_exist,logintype,author_name,author_email,author_pic,author_followers,author_city,author_country,author_verification,sumber FROM " + TABLE_NAME + " WHERE id=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Pojo objItem = new Pojo();

				objItem.setStrId(cursor.getString(0));
				objItem.setStrCatId(cursor.getString(1));
				objItem.setStrCatName(cursor.getString(2));
				objItem.setStrPublishedBy(cursor.getString(3));
				objItem.setStrUserId(cursor.getString(4));
				objItem.setStrTitle(cursor.getString(5));
				objItem.setStrArticleImage(cursor.getString(6));
				objItem.setStrIntroduction(cursor.getString(7));
				objItem.setStrSteps(cursor.getString(8));
				objItem.setStrYoutube(cursor.getString(9));
				objItem.setStrTags(cursor.getString(10));
				objItem.setStrLikes(cursor.getString(11));
				objItem.setStrComments(cursor.getString(12));
				objItem.setStrPublishedDate(cursor.getString(13));
				objItem.setStrViews(cursor.getString(14));
				objItem.setStrUserLikeExist(cursor.getString(15));
				objItem.setStrUserLoginType(cursor.getString(16));
				objItem.setStrAuthorName(cursor.getString(17));
				objItem.setStrAuthorEmail(cursor.getString(18));
				objItem.setStrAuthorPic(cursor.getString(19));
				objItem.setStrAuthorFollowers(cursor.getString(20));
				objItem.setStrAuthorCity(cursor.getString(21));
				objItem.setStrAuthorCountry(cursor.getString(22));
				objItem.setStrAuthorVerification(cursor.getString(23));
				objItem.setStrSumber(cursor.getString(24));
				dataList.add(objItem);
			} while (cursor.moveToNext());
		}
		// Unlike AddtoFavorite and RemoveFav, this method closes only the cursor, so the helper's
		// connection stays open for later calls.
		cursor.close();
		return dataList;
		
	}
	
	/**
	 * Deletes the row whose id equals favorite.getStrId(); if no row matches, delete changes
	 * nothing and returns 0. The connection is closed afterwards.
	 */
	public void RemoveFav(Pojo favorite) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, "id" + " = ?",
		new String[] { String.valueOf(favorite.getStrId()) });

		db.close(); // Closing database connection
	}
	
	
	/**
	 * An enum with one constant, so there is exactly one manager per process, holding a helper and
	 * a writable connection. init has to run before closeDatabase has anything to close.
	 */
	public enum DatabaseManager {
		INSTANCE;

		DBFavorite dbHelper;

		/**
		 * Starts true so that the first init opens the database; closeDatabase sets it back to
		 * true, which lets a later init open it again.
		 */
		private boolean isDbClosed = true;

		private SQLiteDatabase db;

		/**
		 * Each call builds a new DBFavorite helper, but a connection is opened only while the flag
		 * reads closed. A second init while open therefore keeps the earlier db and replaces
		 * dbHelper.
		 */
		public void init(Context context) {
			dbHelper = new DBFavorite(context);
			if (isDbClosed) {
				isDbClosed = false;
				db = dbHelper.getWritableDatabase();
			}
		}

		public boolean isDatabaseClosed() {
			return isDbClosed;
		}

		/**
		 * Does nothing until init has opened a connection. The flag is set before closing, so
		 * isDatabaseClosed reports true once this returns.
		 */
		public void closeDatabase() {
			if (!isDbClosed && db != null) {
				isDbClosed = true;
				db.close();
				dbHelper.close();
			}
		}
	}
	
}
