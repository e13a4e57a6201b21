/*
 * Runs queries for SQLiteReadableTable: each query and rawQuery overload forwards its arguments to
 * the SQLiteDatabase method of the same name. It wraps the resulting cursor in an XKCursor
 * together with the database. When withLock is set, the read lock is taken before the query and
 * released in finally, so it is released even if the query throws. The lock spans only the call
 * that produces the cursor, not later reads from it.
 */
package cyvofen.com.im.sql.sqlSupport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.Lock;

import cyvofen.com.im.sql.XKCursor;
import cyvofen.com.im.sql.database.SQLiteReadableTable;

public class SQLiteReadableDatabase extends SQLiteBaseDatabase<SQLiteReadableDatabase> implements SQLiteReadableTable {

    private Lock readLock;

    SQLiteReadableDatabase(SQLiteDatabase sqliteDatabase, Lock readLock) {
        super(sqliteDatabase, false);
        this.readLock = readLock;
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // readLock is used only on this branch, so it must be non-null whenever withLock is true.
        if (withLock) {
            try {
                readLock.lock();
                // The return value is computed before finally runs, so the unlock happens after
                // the cursor exists.
                return new XKCursor(sqliteDatabase, sqliteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
            } finally {
                readLock.unlock();
            }
        }
        return new XKCursor(sqliteDatabase, sqliteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (withLock) {
            try {
                readLock.lock();
                return new XKCursor(sqliteDatabase, sqliteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
            } finally {
                readLock.unlock();
            }
        }
        return new XKCursor(sqliteDatabase, sqliteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    /**
     * distinct adds DISTINCT to the SELECT; limit is the text of the SQL LIMIT clause, e.g. "10",
     * or "20,10" to skip 20 rows and return 10.
     */
    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (withLock) {
            try {
                readLock.lock();
                return new XKCursor(sqliteDatabase, sqliteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
            } finally {
                readLock.unlock();
            }
        }
        return new XKCursor(sqliteDatabase, sqliteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    /**
     * Each ? in sql is filled from selectionArgs in order, so the array length must match the
     * placeholder count.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (withLock) {
            try {
                readLock.lock();
                return new XKCursor(sqliteDatabase, sqliteDatabase.rawQuery(sql, selectionArgs));
            } finally {
                readLock.unlock();
            }
        }
        return new XKCursor(sqliteDatabase, sqliteDatabase.rawQuery(sql, selectionArgs));
    }

}
