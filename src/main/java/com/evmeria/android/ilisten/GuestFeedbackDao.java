package com.evmeria.android.ilisten;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The feedback screen's local history: what the user sent and the replies fetched for it, newest
 * last. A reply is stored once (its reply_id is unique).
 */
public class GuestFeedbackDao extends SQLiteOpenHelper {

	public GuestFeedbackDao(Context context) {
		// Version 1 with an empty onUpgrade, so raising the version keeps the old table as it is.
		super(context, "guestfeedback.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE [t_guestfeedback] (" +
				"[_id] INTEGER PRIMARY KEY AUTOINCREMENT," +
				"[in_or_out] INTEGER," +
				"[reply_id] VARCHAR(32) UNIQUE," +
				"[content] VARCHAR(1000)," +
				"[data] VARCHAR(32));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores a message; false when it could not be stored, e.g. a reply that is already there.
	 */
	public boolean insertReply(GuestFeedback reply) {
		SQLiteDatabase db = getWritableDatabase();
		// A null reply_id skips the check; a UNIQUE column allows many NULLs, so sent messages are
		// always stored.
		if (reply.getReplyId() != null) {
			Cursor cursor = db.rawQuery("SELECT 1 FROM [t_guestfeedback] WHERE [reply_id] = ?",
					new String[] { reply.getReplyId() });
			boolean stored = cursor.moveToFirst();
			cursor.close();
			if (stored) {
				return false;
			}
		}
		ContentValues values = new ContentValues();
		values.put("in_or_out", reply.getInOrOut());
		values.put("reply_id", reply.getReplyId());
		values.put("content", reply.getContent());
		values.put("data", reply.getTime());
		// insert returns -1 on failure, including a UNIQUE clash from a row added after the check.
		return db.insert("t_guestfeedback", null, values) != -1;
	}

	/**
	 * One page, newest first, columns id, in_or_out, reply_id, content, data (the time). offset counts the
	 * messages added since the first page was read: page 1 takes them in as well, later pages skip
	 * them so that each continues where the page before it ended.
	 */
	public Cursor queryPage(int page, int pageSize, int offset) {
		// With pageSize 10 and offset 3, page 1 reads 13 rows from 0, page 2 skips 13 and page 3
		// skips 23.
		int limit = page <= 1 ? pageSize + offset : pageSize;
		int skip = page <= 1 ? 0 : (page - 1) * pageSize + offset;
		return getReadableDatabase().rawQuery("SELECT [_id], [in_or_out], [reply_id], [content], [data]"
				+ " FROM [t_guestfeedback] ORDER BY [_id] DESC LIMIT ? OFFSET ?",
				new String[] { String.valueOf(limit), String.valueOf(skip) });
	}
}
