/*
 * Keeps a local SQLite table of saved articles. AddtoFavorite turns a Pojo into one row,
 * getAllData and getFavRow turn rows back into lists of Pojo, and RemoveFav deletes a row by id.
 * SQLiteOpenHelper calls onCreate the first time the file is opened and calls onUpgrade when
 * DATABASE_VERSION rises. Both read methods map cursor columns by position, so they depend on the
 * column order written in onCreate. The nested DatabaseManager enum holds one shared open
 * connection for the process, with a flag that tracks whether it is open.
 */
package com.jalnono.apel.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Handler Class
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "AddtoFav";
    //Table Name
    private static final String TABLE_NAME = "Favorite";
    // the version of the database
    private static final int DATABASE_VERSION = 4;

    /**
     * Opens nothing yet. The helper creates or opens the file only on the first
     * getWritableDatabase call, and the null CursorFactory means the default cursor type is used.
     */
    public DatabaseHandler(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file has no schema yet. The column order here fixes the cursor
     * indexes used by getAllData and getFavRow: id is 0, sumber is 9 and author_country is 21, for
     * 22 columns in all. Because id is INTEGER PRIMARY KEY it is the SQLite rowid, so a row
     * inserted with a null id gets a generated one and a second row with the same id is rejected.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating table
        String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + "id" + " INTEGER PRIMARY KEY,"
                + "cat_id" + " TEXT,"
                + "cat_name" + " TEXT,"
                + "published_by" + " TEXT,"
                + "user_id" + " TEXT,"
                + "title" + " TEXT," +
                "article_image" + " TEXT," +
                "introduction" + " TEXT," +
                "steps" + " TEXT," +
                "sumber" + " TEXT," +
                "youtube" + " TEXT," +
                "tags" + " TEXT," +
                "article_likes" + " TEXT," +
                "comments" + " TEXT," +
                "publish_date" + " TEXT," +
                "views" + " TEXT," +
                "author_name" + " TEXT," +
                "author_email" + " TEXT," +
                "author_pic" + " TEXT," +
                "author_followers" + " TEXT," +
                "author_city" + " TEXT," +
                "author_country" + " TEXT" + ")";
        db.execSQL(CREATE_FAVORITE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table on any version change discards every saved favorite. For example, an
        // install at version 3 that updates to 4 loses all its rows, and onCreate then rebuilds an
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Adding new favorite
    public void AddtoFavorite(Pojo pj) {
        // Each call opens the writable database and closes it at the end, so no connection is held
        // between calls.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id goes in as text. Under the INTEGER PRIMARY KEY, SQLite stores a numeric string as
        // an integer. On a duplicate id, db.insert returns -1 instead of throwing, so adding an
        // existing favorite again leaves the stored row as it was.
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
        values.put("author_name", pj.getStrAuthorName());
        values.put("author_email", pj.getStrAuthorEmail());
        values.put("author_pic", pj.getStrAuthorPic());
        values.put("author_followers", pj.getStrAuthorFollowers());
        values.put("author_city", pj.getStrAuthorCity());
        values.put("author_country", pj.getStrAuthorCountry());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all favorites
    public List<Pojo> getAllData() {
        // A new list is built on every call, and it is empty rather than null when the table has
        // no rows.
        List<Pojo> dataList = new ArrayList<Pojo>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns the columns in table order, which is what the numeric indexes below
        // rely on.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do/while only starts after moveToFirst has succeeded, so each row, including the
            // first, is read exactly once.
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
                // Index 9 (sumber) is skipped here and read last. The order of the setter calls
                // does not matter, because each setter fills its own field.
                objItem.setStrYoutube(cursor.getString(10));
                objItem.setStrTags(cursor.getString(11));
                objItem.setStrLikes(cursor.getString(12));
                objItem.setStrComments(cursor.getString(13));
                objItem.setStrPublishedDate(cursor.getString(14));
                objItem.setStrViews(cursor.getString(15));
                objItem.setStrAuthorName(cursor.getString(16));
                objItem.setStrAuthorEmail(cursor.getString(17));
                objItem.setStrAuthorPic(cursor.getString(18));
                objItem.setStrAuthorFollowers(cursor.getString(19));
                objItem.setStrAuthorCity(cursor.getString(20));
                objItem.setStrAuthorCountry(cursor.getString(21));
                objItem.setStrSumber(cursor.getString(9));

                // Adding item to list
                dataList.add(objItem);

            } while (cursor.moveToNext());
        }

        // Closing the cursor releases its row window. The list keeps the strings that were already
        // read.
        cursor.close();
        // return data list
        return dataList;
    }

    // get single row
    public List<Pojo> getFavRow(String id) {
        // The lookup is by primary key, so the returned list holds one Pojo, or none when no saved
        // row has that id.
        List<Pojo> dataList = new ArrayList<Pojo>();
        // Select by id query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + "id" + "=?";
        SQLiteDatabase db = this.getWritableDatabase();

        // The id is bound as a ? argument instead of being joined into the SQL text, so its
        // characters cannot alter the query. When comparing, SQLite applies the column's integer
        // affinity to the text, so "12" matches a stored 12.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // This is the same column-to-field mapping as in getAllData, so any schema change has
            // to be made in both loops.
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
                objItem.setStrYoutube(cursor.getString(10));
                objItem.setStrTags(cursor.getString(11));
                objItem.setStrLikes(cursor.getString(12));
                objItem.setStrComments(cursor.getString(13));
                objItem.setStrPublishedDate(cursor.getString(14));
                objItem.setStrViews(cursor.getString(15));
                objItem.setStrAuthorName(cursor.getString(16));
                objItem.setStrAuthorEmail(cursor.getString(17));
                objItem.setStrAuthorPic(cursor.getString(18));
                objItem.setStrAuthorFollowers(cursor.getString(19));
                objItem.setStrAuthorCity(cursor.getString(20));
                objItem.setStrAuthorCountry(cursor.getString(21));
                objItem.setStrSumber(cursor.getString(9));

                // Adding item to list
                dataList.add(objItem);

            } while (cursor.moveToNext());
        }

        cursor.close();
        // return data list
        return dataList;
    }

    // Deleting single fav id
    public void RemoveFav(Pojo favorite) {
        // Only the id of the given Pojo is used. If no row has that id, the delete removes nothing
        // and does not fail.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, "id" + " = ?",
                new String[]{String.valueOf(favorite.getStrId())});
        db.close(); // Closing database connection
    }

    /**
     * A single-constant enum, so every caller in the process shares the same helper, the same
     * connection and the same flag.
     */
    public enum DatabaseManager {
        INSTANCE;

        DatabaseHandler dbHelper;
        private SQLiteDatabase db;

        /**
         * Starts true so that the first init opens a connection. This flag is the only thing that
         * decides whether init opens and whether closeDatabase closes.
         */
        private boolean isDbClosed = true;

        /**
         * Each call replaces dbHelper with a new DatabaseHandler. A connection is opened only
         * while the flag says closed, so a second init without a closeDatabase in between keeps
         * the first db.
         */
        public void init(Context context) {
            dbHelper = new DatabaseHandler(context);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        /**
         * Does nothing if the flag says closed or if db was never set. Otherwise it sets the flag
         * first, then closes db and the current dbHelper, so a later init opens a fresh
         * connection.
         */
        public void closeDatabase() {
            if (!isDbClosed) {
                if (db != null) {
                    isDbClosed = true; // close database once.
                    db.close();
                    dbHelper.close();
                }
            }
        }
    }

}
