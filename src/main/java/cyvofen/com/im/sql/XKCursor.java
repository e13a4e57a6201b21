package cyvofen.com.im.sql;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

/**
 * Cursor of a query on its own database connection: closing the cursor also closes the database.
 */
public class XKCursor extends CursorWrapper {

    private final SQLiteDatabase database;

    public XKCursor(SQLiteDatabase database, Cursor cursor) {
        super(cursor);
        this.database = database;
    }

    @Override
    public void close() {
        super.close();
        if (database.isOpen()) {
            database.close();
        }
    }
}
