/*
 * Keeps a change log beside application tables so local edits can later be sent to a server. Write
 * methods change a data table and log an INSERT, UPDATE or DELETE in cloud_sync_operation, keyed
 * by table name and record ID. The logging goes through saveOrUpdate, which merges the new
 * operation with any earlier one for that record. The same log table stores per-user bookkeeping
 * rows with operation NONE: a last sync time under the table name and a last sync ID under the
 * table name plus "_SYNC_ID". Select methods load records through selectWithMap, then copy each
 * logged operation and time onto the XKSyncEntity in the shared recordMap that has the same record
 * ID.
 */
package cyvofen.com.im.sql.sqlSupport;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvofen.com.im.util.DateTimeHelper;

public class XKSyncSQLiteSupport extends XKBaseSQLiteSupport {


    public XKSyncSQLiteSupport(DatabaseCategory category) {
    }

    /**
     * The log table has no key or unique constraint; there is one row per table name and record ID
     * only because saveOrUpdate reads before it inserts.
     */
    static final String TABLE_NAME = "cloud_sync_operation";
    static final String TABLE_NAME_FIELD = "tableName";
    static final String RECORD_ID_FIELD = "recordId";
    static final String OPERATION_TYPE_FIELD = "operationType";
    static final String OPERATION_TIME_FIELD = "opeartionTime";
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            TABLE_NAME_FIELD + " varchar," +
            RECORD_ID_FIELD + " varchar," +
            OPERATION_TYPE_FIELD + " varchar," +
            OPERATION_TIME_FIELD + " varchar)";

    /**
     * Takes the table name as the first argument and the record ID as the second.
     */
    static final String WHERE_CLAUSE = TABLE_NAME_FIELD + "=? AND " + RECORD_ID_FIELD + "=?";
    static final String CLEAR_CLAUSE = TABLE_NAME_FIELD + "=? AND " + RECORD_ID_FIELD + "<>?";

    /**
     * Reads the bookkeeping row whose recordId is the user ID and returns the first non-null time
     * in it. With no row or only null times it returns "1970-01-01 00:00:00".
     */
    protected String getLastSyncTime(String relativePhrCode, String tableName, String userId) {
        Cursor cursor = null;
        String lastSyncTime = null;
        try {
            cursor = queryOperationRecord(relativePhrCode, tableName, userId);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex(OPERATION_TIME_FIELD)) != null) {
                    lastSyncTime = cursor.getString(cursor.getColumnIndex(OPERATION_TIME_FIELD));
                    break;
                }
            }
            if (lastSyncTime == null) {
                lastSyncTime = "1970-01-01 00:00:00";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastSyncTime;
    }

    /**
     * Returns every log row for one table name and record ID; the caller must close the cursor.
     */
    private Cursor queryOperationRecord(String relativePhrCode, String tableName, String recordId) {
        return getReadableDatabase(relativePhrCode).query(TABLE_NAME,
                null,
                WHERE_CLAUSE,
                new String[]{tableName, recordId},
                null,
                null,
                null);
    }

    protected void setLastSyncTime(String relativePhrCode, String tableName, String userId, String lastSyncTime) {
        ContentValues contentValues = newContentValues(tableName, userId, XKSyncOperation.NONE);
        // Replaces the current time that newContentValues filled in with the given sync time.
        contentValues.put(OPERATION_TIME_FIELD, lastSyncTime);
        insertOrUpdate(relativePhrCode, TABLE_NAME, contentValues, new String[]{TABLE_NAME_FIELD, RECORD_ID_FIELD});
    }

    // The last sync id is stored in the operation time column of a "<table>_SYNC_ID" record.
    protected Integer getLastSyncId(String relativePhrCode, String tableName, String userId) {
        Cursor cursor = null;
        try {
            // A missing row returns null directly. A stored value that is not an integer,
            // including null, makes parseInt throw; the exception is caught and the method falls
            // through to the final null.
            cursor = queryOperationRecord(relativePhrCode, tableName + "_SYNC_ID", userId);
            if (cursor.moveToNext()) {
                return Integer.parseInt(cursor.getString(cursor.getColumnIndex(OPERATION_TIME_FIELD)));
            } else {
                return null;
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    protected void setLastSyncId(String relativePhrCode, String tableName, String userId, int lastSyncId) {
        ContentValues contentValues = newContentValues(tableName + "_SYNC_ID", userId, XKSyncOperation.NONE);
        // The int goes into a varchar column and is read back as text by getLastSyncId, e.g. 57 is
        // stored and later parsed as 57.
        contentValues.put(OPERATION_TIME_FIELD, lastSyncId);
        insertOrUpdate(relativePhrCode, TABLE_NAME, contentValues, new String[]{TABLE_NAME_FIELD, RECORD_ID_FIELD});
    }

    protected void renewRecordId(String tableName, String recordIdField, String oldRecordId, String newRecordId) {
        // Table and column names are concatenated into the SQL while both IDs are bound. The new
        // ID comes first to match the SET placeholder, the old ID second for WHERE. Log rows that
        // refer to oldRecordId are not touched.
        getWritableDatabase().execSQL("UPDATE " + tableName + " SET " + recordIdField + "=? WHERE " + recordIdField + "=?", new String[]{newRecordId, oldRecordId});
    }

    protected void clearOperations(String tableName) {
        delete(TABLE_NAME, CLEAR_CLAUSE, tableName, tableName);
    }

    protected void deleteOperations(String tableName, String... userIds) {
        // Runs one delete per user ID; an empty argument list deletes nothing.
        for (String userId : userIds) {
            delete(TABLE_NAME, WHERE_CLAUSE, tableName, userId);
        }
    }

    protected <T extends XKSyncEntity> List<T> selectOnlySyncOperation(RecordBuilder<T> recordBuilder, String selection, String[] selectionArgs, String orderBy) {
        return selectOnlySyncOperation(recordBuilder, new HashMap<String, T>(), selection, selectionArgs, orderBy);
    }

    /**
     * Limits the caller's selection to records that have a log row for this table. The selection
     * is wrapped in parentheses so an OR inside it stays grouped: "a=? OR b=?" becomes "(a=? OR
     * b=?) AND id IN (...)". selectionArgs still line up because the added subquery has no
     * placeholders.
     */
    protected <T extends XKSyncEntity> List<T> selectOnlySyncOperation(RecordBuilder<T> recordBuilder, Map<String, T> recordMap, String selection, String[] selectionArgs, String orderBy) {
        String tableName = recordBuilder.getTableName();
        StringBuilder builder = new StringBuilder();
        if (selection != null) {
            builder.append('(');
            builder.append(selection);
            builder.append(") AND ");
        }
        buildOnlySyncOperationSelection(builder, recordBuilder.getIdColumnName(), tableName);
        List<T> list = selectWithMap(recordBuilder, recordMap, builder.toString(), selectionArgs, orderBy);
        // Reads every log row of the table; a row changes a record only when its recordId is a key
        // in recordMap.
        querySyncOperation(recordBuilder, recordMap, "tableName=?", recordBuilder.getTableName());
        return list;
    }

    protected String buildOnlySyncOperationSelection(String idColumn, String tableName) {
        StringBuilder stringBuilder = new StringBuilder();
        buildOnlySyncOperationSelection(stringBuilder, idColumn, tableName);
        return stringBuilder.toString();
    }

    /**
     * For idColumn "id" and table "note" this appends id IN (SELECT recordId FROM
     * cloud_sync_operation WHERE tableName='note'). The table name is written in quotes rather
     * than bound, so no selection argument is added.
     */
    private void buildOnlySyncOperationSelection(StringBuilder stringBuilder, String idColumn, String tableName) {
        stringBuilder.append(idColumn);
        stringBuilder.append(" IN (SELECT ");
        stringBuilder.append(RECORD_ID_FIELD);
        stringBuilder.append(" FROM ");
        stringBuilder.append(TABLE_NAME);
        stringBuilder.append(" WHERE ");
        stringBuilder.append(TABLE_NAME_FIELD);
        stringBuilder.append("='");
        stringBuilder.append(tableName);
        stringBuilder.append("')");
    }

    protected <T extends XKSyncEntity> List<T> selectWithSyncOperation(RecordBuilder<T> recordBuilder, String selection, String[] selectionArgs, String orderBy) {
        return selectWithSyncOperation(recordBuilder, new HashMap<String, T>(), selection, selectionArgs, orderBy);
    }

    /**
     * Only the data query receives startIndex and pageSize. The log query uses the unpaged
     * selection, and log rows whose recordId is not in recordMap are skipped.
     */
    protected <T extends XKSyncEntity> List<T> selectWithSyncOperation(RecordBuilder<T> recordBuilder, Map<String, T> recordMap, String selection, String[] selectionArgs, String orderBy, int startIndex, int pageSize) {
        List<T> list = selectWithMap(recordBuilder, recordMap, selection, selectionArgs, orderBy, startIndex, pageSize);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TABLE_NAME_FIELD);
        stringBuilder.append("='");
        stringBuilder.append(recordBuilder.getTableName());
        stringBuilder.append("'");
        stringBuilder.append(" AND ");
        stringBuilder.append(RECORD_ID_FIELD);
        stringBuilder.append(" IN (");
        stringBuilder.append("SELECT ");
        stringBuilder.append(recordBuilder.getIdColumnName());
        stringBuilder.append(" FROM ");
        stringBuilder.append(recordBuilder.getTableName());
        if (selection != null) {
            stringBuilder.append(" WHERE ");
            stringBuilder.append(selection);
        }
        stringBuilder.append(')');
        querySyncOperation(recordBuilder, recordMap, stringBuilder.toString(), selectionArgs);
        return list;
    }

    protected <T extends XKSyncEntity> List<T> selectWithSyncOperation(RecordBuilder<T> recordBuilder, Map<String, T> recordMap, String selection, String[] selectionArgs, String orderBy) {
        List<T> list = selectWithMap(recordBuilder, recordMap, selection, selectionArgs, orderBy);
        // The caller's selection is reused inside a subquery on the data table, so the same
        // selectionArgs apply unchanged. For table "note", ID column "id" and selection "owner=?"
        // the log filter becomes tableName='note' AND recordId IN (SELECT id FROM note WHERE
        // owner=?).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TABLE_NAME_FIELD);
        stringBuilder.append("='");
        stringBuilder.append(recordBuilder.getTableName());
        stringBuilder.append("'");
        stringBuilder.append(" AND ");
        stringBuilder.append(RECORD_ID_FIELD);
        stringBuilder.append(" IN (");
        stringBuilder.append("SELECT ");
        stringBuilder.append(recordBuilder.getIdColumnName());
        stringBuilder.append(" FROM ");
        stringBuilder.append(recordBuilder.getTableName());
        if (selection != null) {
            stringBuilder.append(" WHERE ");
            stringBuilder.append(selection);
        }
        stringBuilder.append(')');
        querySyncOperation(recordBuilder, recordMap, stringBuilder.toString(), selectionArgs);
        return list;
    }

    /**
     * Copies operation type and time from log rows onto records looked up in recordMap by record
     * ID. getColumnIndexOrThrow fails if a column is missing. valueOf expects the enum name
     * written by newContentValues and throws for any other text.
     */
    private <T extends XKSyncEntity> void querySyncOperation(RecordBuilder<T> recordBuilder, Map<String, T> recordMap, String selection, String... selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_NAME,
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            int userIdColumnIndex = cursor.getColumnIndexOrThrow(RECORD_ID_FIELD);
            int opTypeColumnIndex = cursor.getColumnIndexOrThrow(OPERATION_TYPE_FIELD);
            int opTimeColumnIndex = cursor.getColumnIndexOrThrow(OPERATION_TIME_FIELD);
            while (cursor.moveToNext()) {
                T record = recordMap.get(cursor.getString(userIdColumnIndex));
                if (record == null) {
                    continue;
                }
                record.setSyncOperation(XKSyncOperation.valueOf(cursor.getString(opTypeColumnIndex)));
                record.setOperationTime(cursor.getString(opTimeColumnIndex));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * When update reports zero rows, the record is treated as new: it is inserted and logged as
     * INSERT; otherwise it is logged as UPDATE. Because saveOrUpdate keeps an existing log row
     * unless the new operation is DELETE, a record first logged as INSERT stays INSERT after later
     * updates.
     */
    protected void insertOrUpdateWithSyncOperation(final String tableName, final XKSyncEntity record, final String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                String userId = record.getEntityId();
                if (update(tableName, record, idColumnName) == 0) {
                    insert(tableName, record);
                    saveOrUpdate(XKSyncOperation.INSERT, tableName, userId);
                } else {
                    saveOrUpdate(XKSyncOperation.UPDATE, tableName, userId);
                }
            }
        });
    }

    protected void insertWithSyncOperation(final String tableName, final XKSyncEntity record, String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                insert(tableName, record);
                String userId = record.getEntityId();
                saveOrUpdate(XKSyncOperation.INSERT, tableName, userId);
            }
        });
    }
    /**
     * The same relativePhrCode is given to the data insert and to the private saveOrUpdate
     * overload, so both the read and the write of the log use it.
     */
    protected void insertWithSyncOperation(final String relativePhrCode, final String tableName, final XKSyncEntity record, String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                insert(relativePhrCode, tableName, record);
                String userId = record.getEntityId();
                saveOrUpdate(relativePhrCode, XKSyncOperation.INSERT, tableName, userId);
            }
        });
    }

    /**
     * Writes one log entry per record; an empty list writes nothing.
     */
    protected <T extends XKSyncEntity> void insertWithSyncOperation(final String tableName, final List<T> recordList) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (XKSyncEntity record : recordList) {
                    insert(tableName, record);
                    String userId = record.getEntityId();
                    saveOrUpdate(XKSyncOperation.INSERT, tableName, userId);
                }
            }
        });
    }

    /**
     * The record ID is read from the values under idColumnName; if that key is absent, getAsString
     * returns null and the log row gets a null recordId.
     */
    protected void insertWithSyncOperation(final String tableName, final ContentValues record, final String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                insert(tableName, record);
                String userId = record.getAsString(idColumnName);
                saveOrUpdate(XKSyncOperation.INSERT, tableName, userId);
            }
        });
    }

    /**
     * Logs UPDATE whatever update returns, including when no row matched.
     */
    protected void updateWithSyncOperation(final String tableName, final XKSyncEntity record, final String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                update(tableName, record, idColumnName);
                String userId = record.getEntityId();
                saveOrUpdate(XKSyncOperation.UPDATE, tableName, userId);
            }
        });
    }

    /**
     * Logs an UPDATE without changing the data table.
     */
    protected void setUpdateStatus(String tableName, String recordId) {
        saveOrUpdate(XKSyncOperation.UPDATE, tableName, recordId);
    }

    protected void updateWithSyncOperation(final String tableName, final ContentValues record, final String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                update(tableName, record, new String[]{idColumnName});
                String userId = record.getAsString(idColumnName);
                saveOrUpdate(XKSyncOperation.UPDATE, tableName, userId);
            }
        });
    }

    /**
     * The data row is kept and changed by the given values, and the log gets UPDATE, not DELETE.
     */
    protected void tombstoneWithSyncOperation(final String tableName, final ContentValues record, final String idColumnName) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                update(tableName, record, new String[]{idColumnName});
                String userId = record.getAsString(idColumnName);
                saveOrUpdate(XKSyncOperation.UPDATE, tableName, userId);
            }
        });
    }

    /**
     * recordId is passed separately from whereArgs because it is the key written to the log, while
     * whereClause may select the row by other columns.
     */
    protected void deleteWithSyncOperation(final String tableName, final String whereClause, final String recordId, final String... whereArgs) {
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                delete(tableName, whereClause, whereArgs);
                saveOrUpdate(XKSyncOperation.DELETE, tableName, recordId);
            }
        });
    }

    /**
     * Merges a new operation with the logged one. With no row yet, the operation is inserted. If a
     * row exists and the new operation is INSERT or UPDATE, nothing changes, so the first
     * operation and its time stay. A DELETE after INSERT removes the log row, so the two cancel
     * out. A DELETE after UPDATE rewrites the row as DELETE with a new time. A DELETE after NONE
     * or DELETE leaves it unchanged.
     */
    void saveOrUpdate(XKSyncOperation operation, String tableName, String recordId) {
        Cursor cursor = null;
        try {
            cursor = queryOperationRecord(null, tableName, recordId);
            if (!cursor.moveToNext()) {
                insert(TABLE_NAME, newContentValues(tableName, recordId, operation));
            } else if (operation == XKSyncOperation.DELETE) {
                XKSyncOperation lastOperationType = XKSyncOperation.valueOf(cursor.getString(cursor.getColumnIndex(OPERATION_TYPE_FIELD)));
                if (lastOperationType == XKSyncOperation.INSERT) {
                    delete(TABLE_NAME, WHERE_CLAUSE, tableName, recordId);
                } else if (lastOperationType == XKSyncOperation.UPDATE) {
                    update(TABLE_NAME, newContentValues(tableName, recordId, operation), new String[]{TABLE_NAME_FIELD, RECORD_ID_FIELD});
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Performs the same merge as the overload above, with every read and write given
     * relativePhrCode; the INSERT-then-DELETE case removes the row through deleteObject.
     */
    private void saveOrUpdate(String relativePhrCode, XKSyncOperation operation, String tableName, String recordId) {
        Cursor cursor = null;
        try {
            cursor = queryOperationRecord(relativePhrCode, tableName, recordId);
            if (!cursor.moveToNext()) {
                insert(relativePhrCode, TABLE_NAME, newContentValues(tableName, recordId, operation));
            } else if (operation == XKSyncOperation.DELETE) {
                XKSyncOperation lastOperationType = XKSyncOperation.valueOf(cursor.getString(cursor.getColumnIndex(OPERATION_TYPE_FIELD)));
                if (lastOperationType == XKSyncOperation.INSERT) {
                    deleteObject(relativePhrCode, TABLE_NAME, WHERE_CLAUSE, tableName, recordId);
                } else if (lastOperationType == XKSyncOperation.UPDATE) {
                    update(relativePhrCode, TABLE_NAME, newContentValues(tableName, recordId, operation), new String[]{TABLE_NAME_FIELD, RECORD_ID_FIELD});
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a complete log row. The time comes from DateTimeHelper.minus.fdt() at call time. The
     * operation is stored by its enum name, e.g. "DELETE", which querySyncOperation and
     * saveOrUpdate turn back into the enum with valueOf.
     */
    private ContentValues newContentValues(String tableName, String recordId, XKSyncOperation operation) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_NAME_FIELD, tableName);
        contentValues.put(RECORD_ID_FIELD, recordId);
        contentValues.put(OPERATION_TYPE_FIELD, operation.toString());
        contentValues.put(OPERATION_TIME_FIELD, DateTimeHelper.minus.fdt());
        return contentValues;
    }

}
