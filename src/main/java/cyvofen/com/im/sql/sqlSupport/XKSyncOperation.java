/*
 * Kinds of logged change; NONE means nothing to sync to the server.
 */
package cyvofen.com.im.sql.sqlSupport;

public enum XKSyncOperation {

    NONE, INSERT, UPDATE, DELETE;
}
