package cyvofen.com.im.sql.database;

/**
 * Declares no methods; it only marks a type.
 */
public interface SQLiteReadableTable {
}
