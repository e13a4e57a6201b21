/*
 * Read-only query contract that returns android Cursors. The query overloads add limit and then
 * distinct, and rawQuery takes complete SQL instead.
 */
package cyvofen.com.im.sql.database;

import android.database.Cursor;

/**
 * The queries of a readable database, with the same arguments as SQLiteDatabase's.
 */
public interface SQLiteReadableTable {

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    /**
     * The selectionArgs bind in order to the ? placeholders in sql.
     */
    Cursor rawQuery(String sql, String[] selectionArgs);
}
