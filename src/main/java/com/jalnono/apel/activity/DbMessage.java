/*
 * Stores received chat messages in SQLite, one row per addMessage call, and reads them all back as
 * Message objects in insertion order. COLUMNS drives the create statement, the insert and the
 * query. All three stay aligned only as long as its order matches the Message getters and the
 * Message constructor.
 */
package com.jalnono.apel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnono.apel.utility.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for chat messages, one row per received message, oldest first.
 */
public class DbMessage extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "Message";
	private static final String TABLE_NAME = "message";
	/**
	 * Message table column names, in the order of the Message constructor
	 */
	private static final String[] COLUMNS = {"sender_name", "message_text", "to_id", "from_id",
			"date", "login_type", "chat_type", "is_seen", "attachment", "sender_image", "is_mine",
			"message_type"};

	// Constructor
	public DbMessage(Context applicationcontext) {
		super(applicationcontext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement id is not part of COLUMNS; it only gives the rows the order they were
		// inserted in.
		StringBuilder create = new StringBuilder("CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : COLUMNS) {
			create.append(",").append(column).append(" TEXT");
		}
		db.execSQL(create.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
		// An upgrade drops the table, so stored messages are lost rather than migrated.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}

	public void addMessage(Message m) {
		// Getter order must match COLUMNS, since data[i] is written to COLUMNS[i].
		String[] data = {m.getSenderName(), m.getMessageText(), m.getToId(), m.getFromId(),
				m.getDate(), m.getLoginType(), m.getChatType(), m.getIsSeen(), m.getAttachment(),
				m.getSenderImage(), m.getIsMine(), m.getMessageType()};
		ContentValues values = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			values.put(COLUMNS[i], data[i]);
		}
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_NAME, null, values);
		// The database is opened and closed on each insert.
		db.close();
	}

	public List<Message> getAllMessages() {
		List<Message> dataList = new ArrayList<Message>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Sorting by id returns the oldest message first. The cursor's columns follow COLUMNS, so
		// index 0 is sender_name and index 11 is message_type, which matches the constructor's
		// order.
		Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, null, null, "id");
		while (c.moveToNext()) {
			dataList.add(new Message(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
					c.getString(9), c.getString(10), c.getString(11)));
		}
		c.close();
		db.close();
		return dataList;
	}
}
