/*
 * Base for the readable and writable wrappers around one SQLiteDatabase; transaction, isOpen and
 * close calls pass straight through to it. The self-typed parameter lets forTable and
 * withSyncOperation return the subclass type so settings can be chained. tableName and
 * withSyncOperation are only stored here. withLock takes the constructor's value, and both
 * subclasses pass false.
 */
package cyvofen.com.im.sql.sqlSupport;

import android.database.sqlite.SQLiteDatabase;

class SQLiteBaseDatabase<SBD extends SQLiteBaseDatabase<SBD>> {

    final SQLiteDatabase sqliteDatabase;
    String tableName;
    boolean withSyncOperation;
    boolean withLock;

    public SQLiteBaseDatabase(SQLiteDatabase sqliteDatabase, boolean withLock) {
        this.sqliteDatabase = sqliteDatabase;
        this.withLock = withLock;
    }

    /**
     * The cast to SBD holds because each subclass names itself as SBD.
     */
    public SBD forTable(String tableName) {
        this.tableName = tableName;
        return (SBD) this;
    }

    public SBD withSyncOperation(boolean withSyncOperation) {
        this.withSyncOperation = withSyncOperation;
        return (SBD) this;
    }

    public void beginTransaction() {
        sqliteDatabase.beginTransaction();
    }

    public void setTransactionSuccessful() {
        sqliteDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        sqliteDatabase.endTransaction();
    }

    public boolean isOpen() {
        return sqliteDatabase.isOpen();
    }

    public void close() {
        sqliteDatabase.close();
    }


}
