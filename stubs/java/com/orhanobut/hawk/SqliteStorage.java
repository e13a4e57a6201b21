// Stand-in for Hawk 1.x's SQLite storage (com.orhanobut.hawk): one table of key and value.
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SqliteStorage extends SQLiteOpenHelper implements Storage {
    private static final String TABLE = "hawk";

    SqliteStorage(Context context) {
        super(context, "hawk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public boolean put(String key, String value) {
        ContentValues row = new ContentValues();
        row.put("key", key);
        row.put("value", value);
        return getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public String get(String key) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public boolean delete(String key) {
        return getWritableDatabase().delete(TABLE, "key = ?", new String[]{key}) > 0;
    }

    @Override
    public boolean deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
        return true;
    }
}
