/*
 * Write contract that takes Insert, Update and Delete builders as varargs or lists and returns a
 * boolean for each batch. The configuring calls return SQLiteWritableTable so they can be chained.
 */
package cyvofen.com.im.sql.database;

import java.util.List;

public interface SQLiteWritableTable {

    SQLiteWritableTable withSyncOperation(boolean withSyncOperation);

    boolean insert(Insert... inserts);

    boolean insert(List<Insert> inserts);

    boolean delete(List<Delete> deletes);

    boolean delete(Delete... deletes);

    boolean update(Update... updates);

    boolean update(List<Update> updates);

    void delSyncOperation(String... syncKeys);

    void clearSyncOperation();

    SQLiteWritableTable forTable(String tableName);
}
