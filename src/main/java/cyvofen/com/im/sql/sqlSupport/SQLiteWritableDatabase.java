/*
 * Runs writes: insert, update, delete and execSQL each forward to the wrapped SQLiteDatabase,
 * optionally under the write lock. Each then closes that SQLiteDatabase in finally, whether the
 * write returned or threw. Transactions begun through the base class run on this same handle,
 * which these calls close.
 */
package cyvofen.com.im.sql.sqlSupport;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.Lock;

public class SQLiteWritableDatabase extends SQLiteBaseDatabase<SQLiteWritableDatabase> {

    private Lock writeLock;

    SQLiteWritableDatabase(SQLiteDatabase sqliteDatabase, Lock writeLock) {
        super(sqliteDatabase, false);
        this.writeLock = writeLock;
    }

    public long insert(String tableName, String nullColumnHack, ContentValues values) {
        try {
            // The lock is taken inside try, and finally unlocks under the same withLock test, so
            // withLock must not change between the two checks.
            if (withLock) {
                writeLock.lock();
            }
            // Returns the new row ID, or -1 on error. nullColumnHack names a column set to NULL
            // when values is empty.
            return sqliteDatabase.insert(tableName, nullColumnHack, values);
        } finally {
            if (withLock) {
                writeLock.unlock();
            }
            sqliteDatabase.close();
        }
    }

    public int update(String table, ContentValues values, String whereClause, String... whereArgs) {
        try {
            if (withLock) {
                writeLock.lock();
            }
            // Returns the number of rows changed; a null whereClause updates every row.
            return sqliteDatabase.update(table, values, whereClause, whereArgs);
        } finally {
            if (withLock) {
                writeLock.unlock();
            }
            sqliteDatabase.close();
        }
    }

    public int delete(String tableName, String whereClause, String... whereArgs) {
        try {
            if (withLock) {
                writeLock.lock();
            }
            // Returns the number of rows removed; a null whereClause removes every row.
            return sqliteDatabase.delete(tableName, whereClause, whereArgs);
        } finally {
            if (withLock) {
                writeLock.unlock();
            }
            sqliteDatabase.close();
        }
    }

    /**
     * Runs one statement that returns no data; an SQLException propagates only after the unlock
     * and close in finally.
     */
    public void execSQL(String sql) throws SQLException {
        try {
            if (withLock) {
                writeLock.lock();
            }
            sqliteDatabase.execSQL(sql);
        } finally {
            if (withLock) {
                writeLock.unlock();
            }
            sqliteDatabase.close();
        }
    }

    /**
     * bindArgs fill the ? placeholders of sql in order.
     */
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        try {
            if (withLock) {
                writeLock.lock();
            }
            sqliteDatabase.execSQL(sql, bindArgs);
        } finally {
            if (withLock) {
                writeLock.unlock();
            }
            sqliteDatabase.close();
        }
    }

}
