/*
 * Base for records tracked for server sync. Each entity carries its pending XKSyncOperation and
 * that operation's time, and can map its local ID to a server ID. The mapping lives in a separate
 * SQLite database, "terminal.server.id.db", whose map table pairs tId with sId. That database is
 * reached through one static helper shared by every entity, so init must run before any server-ID
 * call.
 */
package cyvofen.com.im.sql.sqlSupport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Serializable;

public abstract class XKSyncEntity implements Serializable {

    private static final long serialVersionUID = 6381284978171501241L;
    private XKSyncOperation syncOperation;
    private String operationTime;
    private static SQLiteOpenHelper ID_OPEN_HELPER;

    public static void init(Context context) {
        ID_OPEN_HELPER = new SQLiteOpenHelper(context, "terminal.server.id.db", null, 1) {
            public void onCreate(SQLiteDatabase db) {
                String sql = "CREATE TABLE IF NOT EXISTS map (tId varchar, sId varchar)";
                db.execSQL(sql);
            }

            // The helper is created with version 1, so this empty onUpgrade has no version step to
            // handle.
            public void onUpgrade(SQLiteDatabase db, int i, int i1) {

            }
        };
    }

    public final void setServerId(String sId) {
        String tId = getEntityId();
        try {
            ContentValues values = new ContentValues();
            values.put("sId", sId);
            // Update first and insert only when no row matched, so each tId keeps one row while
            // writes go through here; the table itself has no unique key. Any failure is rethrown
            // as IllegalStateException.
            if (ID_OPEN_HELPER.getWritableDatabase().update("map", values, "tId=?", new String[]{tId}) == 0) {
                values.put("tId", tId);
                ID_OPEN_HELPER.getWritableDatabase().insertOrThrow("map", null, values);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not store server id for " + tId, e);
        }
    }

    public final void setServerId(int sId) {
        setServerId(String.valueOf(sId));
    }

    /**
     * Falls back to tId itself when no mapping exists; e.g. an entity "abc" that never got a
     * server ID yields "abc". A null tId yields null without a query.
     */
    protected final String getServerId(String tId) {
        if (tId == null) {
            return null;
        }
        String sId = null;
        Cursor cursor = null;
        try {
            cursor = ID_OPEN_HELPER.getReadableDatabase().query("map", null, "tId=?", new String[]{tId}, null, null, null);
            if (cursor.moveToNext()) {
                sId = cursor.getString(cursor.getColumnIndex("sId"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sId != null ? sId : tId;
    }

    /**
     * Non-numeric IDs become 0: "42" gives 42, an unmapped local "abc" gives 0, and a null tId
     * gives 0 because Integer.parseInt(null) throws NumberFormatException.
     */
    protected final int getServerIdAsInt(String tId) {
        int serverId;
        try {
            serverId = Integer.parseInt(getServerId(tId));
        } catch (NumberFormatException nfe) {
            serverId = 0;
        }
        return serverId;
    }

    public abstract String getEntityId();

    public final String getEntityServerId() {
        return getServerId(getEntityId());
    }

    public XKSyncOperation getSyncOperation() {
        return syncOperation;
    }

    /**
     * Both null and NONE mean there is nothing to send.
     */
    public boolean needSyncToServer() {
        return syncOperation != null && syncOperation != XKSyncOperation.NONE;
    }

    public void setSyncOperation(XKSyncOperation syncOperation) {
        this.syncOperation = syncOperation;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

}
