/*
 * Stores chat read records in one SQLite table, read_record, in the file xmeeting_message.db at
 * schema version 1. saveReadRecord appends a row stamped with the current wall-clock time and
 * never updates an existing row, so reading the same chat twice leaves two rows. clearRecords
 * deletes every row. The single instance is rebuilt whenever a different application context is
 * passed in.
 */
package com.cynonex.xmeeting.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The meeting chats' read records: which chat (SIP number and chat type) was read when.
 */
public class MessageDatabase extends SQLiteOpenHelper {
    private static MessageDatabase instance;
    private final Context context;

    private MessageDatabase(Context context) {
        super(context, "xmeeting_message.db", null, 1);
        this.context = context;
    }

    public static synchronized MessageDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing against the application context lets callers from any Activity share one
        // helper, and only the application context is ever held.
        if (instance == null || instance.context != app) {
            instance = new MessageDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE read_record (sip_number TEXT, chat_type INTEGER, read_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveReadRecord(String sipNumber, int chatType) {
        ContentValues values = new ContentValues();
        values.put("sip_number", sipNumber);
        values.put("chat_type", chatType);
        values.put("read_time", System.currentTimeMillis());
        // getWritableDatabase opens the file, creating it and running onCreate on first use.
        getWritableDatabase().insert("read_record", null, values);
    }

    public void clearRecords() {
        getWritableDatabase().delete("read_record", null, null);
    }
}
