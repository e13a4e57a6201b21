/*
 * Stores chat messages in a message table using raw SQL cursors and the inherited insert, select
 * and delete helpers. Incoming batches are deduplicated by counting rows that share the question
 * id and server id and have send status 0. Each new message gets its parsed send time in
 * milliseconds as its local_id, and the reads page by that id, newest first. Reads skip rows whose
 * isDel flag is set, and deletes only set that flag. The V2 reads, deletes and max lookup key on
 * chat_code instead of question_id, and the V2 read updates key on sender and receiver. The isDel
 * and chat_code columns come from the ALTER statements here, so those statements must have run
 * before these queries.
 */
package cyvofen.com.im.sql;

import android.database.Cursor;

import java.util.ArrayList;

import cyvofen.com.im.entity.Message;
import cyvofen.com.im.entity.MinMaxMessageId;
import cyvofen.com.im.sql.sqlSupport.SQLiteReadableDatabase;
import cyvofen.com.im.sql.sqlSupport.SQLiteWritableDatabase;
import cyvofen.com.im.sql.sqlSupport.XKBaseSQLiteSupport;
import cyvofen.com.im.util.CommonUtil;

public final class MessageSql extends XKBaseSQLiteSupport {

    /**
     * This is the base schema only: isDel, chat_code, img_url, localPath, photo_url and the other
     * later columns are not here and come from the ALTER strings. No column is a key.
     */
    public static final String CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + MessageSql.MESSAGE_TABLE_NAME
            + " (" + MessageSql.QUESTION_ID
            + " varchar NOT NULL," + MessageSql.LOCAL_ID
            + " integer," + MessageSql.SERVER_ID
            + " integer," + MessageSql.CONTENT
            + " varchar," + MessageSql.SEND_STATUS
            + " integer," + MessageSql.CATEGORY
            + " varchar," + MessageSql.VISIBILITY
            + " integer," + MessageSql.SENDER_ID
            + " varchar," + MessageSql.IS_READ
            + " integer," + MessageSql.IS_READ_DETAIL
            + " integer," + MessageSql.RECEIVER_ID
            + " varchar," + MessageSql.MESSAGE_TYPE
            + " varchar," + MessageSql.MESSAGE_FORMAT
            + " varchar," + MessageSql.MESSAGE_LEVEL
            + " varchar," + MessageSql.MEDIA_DURATION
            + " integer," + MessageSql.PUSH_TARGET_CATEGORY
            + " integer," + MessageSql.SEND_TIME
            + " integer," + MessageSql.OPT_TIME
            + " integer)";

    /**
     * Holds one row per question id with a minimum and maximum message id, and has no key columns.
     */
    public static final String CREATE_MESSAGE_ID_RELATION_TABLE = "CREATE TABLE IF NOT EXISTS "
            + MessageSql.MESSAGE_ID_RELATION_TABLE_NAME
            + " (" + MessageSql.QUESTION_ID
            + " varchar NOT NULL," + MessageSql.MIN_MESSAGE_ID
            + " integer," + MessageSql.MAX_MESSAGE_ID
            + " integer)";


    private static final String MESSAGE_ID_RELATION_TABLE_NAME = "messageIdRelation";
    public static final String MESSAGE_TABLE_NAME = "message";
    public static final String CHAT_CODE = "chat_code";
    public static final String QUESTION_ID = "question_id";
    public static final String MIN_MESSAGE_ID = "min_message_id";
    public static final String MAX_MESSAGE_ID = "max_message_id";
    public static final String SERVER_ID = "server_id";
    public static final String LOCAL_ID = "local_id";
    public static final String CONTENT = "content";
    public static final String IMG_URL = "img_url";
    public static final String SEND_STATUS = "send_status";
    public static final String CATEGORY = "category";
    public static final String VISIBILITY = "visibility";
    public static final String SENDER_ID = "sender_id";
    public static final String RECEIVER_ID = "receiver_id";
    public static final String IS_READ = "is_read";
    public static final String IS_READ_DETAIL = "is_read_detail";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_FORMAT = "message_format";
    public static final String MESSAGE_LEVEL = "message_level";
    public static final String MEDIA_DURATION = "media_duration";
    public static final String PUSH_TARGET_CATEGORY = "push_target_category";
    public static final String SEND_TIME = "send_time";
    public static final String OPT_TIME = "opt_time";
    /**
     * A soft-delete flag. 1 hides a row from both list queries, and 0 keeps it visible.
     */
    public static final String LOGICALLY_DELETED = "isDel";

    /**
     * These columns are package-private and appear in this class only inside their ALTER
     * statements.
     */
    static final String PHOTO_URL = "photo_url";
    static final String DESCRIPTION = "description";
    static final String OUTPATIENT_CAREGIVER_CODE = "outpatient_caregiver_code";
    static final String FULL_PATH_CONTENT_URL = "full_path_content_url";
    static final String VALID_NUM = "valid_num";

    public static final String LOCAL_PATH = "localPath";

    /**
     * DEFAULT 0 gives every existing row isDel 0, so older messages stay visible to the list
     * queries after the upgrade. SQLite rejects ADD COLUMN for a column that already exists, so
     * each of these statements can succeed only once per database.
     */
    public static final String ALERT_MESSAGE_LOGICALLY_DELETED_COLUMN = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + LOGICALLY_DELETED + " integer DEFAULT 0";
    public static final String ALTER_MESSAGE_TABLE_ADD_PHOTO_URL = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + PHOTO_URL + " varchar";
    public static final String ALTER_MESSAGE_TABLE_ADD_DESCRIPTION = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + DESCRIPTION + " varchar";
    public static final String ALTER_MESSAGE_TABLE_ADD_OUTPATIENT_CAREGIVER_CODE = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + OUTPATIENT_CAREGIVER_CODE + " varchar";
    public static final String ALTER_MESSAGE_TABLE_ADD_FULL_PATH_CONTENT_URL = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + FULL_PATH_CONTENT_URL + " varchar";
    public static final String ALTER_MESSAGE_TABLE_ADD_VALID_NUM = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + VALID_NUM + " integer";
    /**
     * Rows that exist before this ALTER get chat_code 0. The V2 queries therefore reach them only
     * when they are asked for chat code "0".
     */
    public static final String ALTER_MESSAGE_TABLE_ADD_CHAT_CODE = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + CHAT_CODE + " varchar DEFAULT 0";

    public static final String ALERT_MESSAGE_TABLE_ADD_IMG_URL_COLUMN = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD COLUMN " + IMG_URL + " VARCHAR DEFAULT 0";
    /**
     * SQLite treats the COLUMN keyword as optional, so this plain ADD form adds the column the
     * same way as the others.
     */
    public static final String ALERT_MESSAGE_ADD_LOCAL_PATH_COLUMN = "ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD " + LOCAL_PATH + " varchar";



    /**
     * Writes one row through the inherited insert without any duplicate check; insertMessages and
     * insertMessagesV2 do that check before they call this.
     */
    public void insertMessage(Message message) {

        SQLiteReadableDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("select * from " + MESSAGE_TABLE_NAME, null);
        localCursor.moveToNext();
        localCursor.close();
        insert(message);
    }

    /**
     * A null list inserts nothing. For each message, the count query looks for a row with the same
     * question id and server id (message.getId()) and send_status 0, and the message is inserted
     * only when the count is 0. For example, if a row q/42 with send_status 0 exists, an incoming
     * q/42 is skipped. A matching row with any other send_status does not count, so the incoming
     * message is still stored.
     */
    public void insertMessages(ArrayList<Message> messagesList) {
        for (int i = 0; messagesList != null && i < messagesList.size(); i++) {
            Message message = messagesList.get(i);
            SQLiteReadableDatabase localSQLiteDatabase = getReadableDatabase();
            // Each message opens its own cursor, and that cursor is closed at the end of the same
            // iteration. Soft-deleted rows still count here, so a message that was deleted and
            // then delivered again is not inserted again.
            Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT COUNT(*) AS count FROM " + MESSAGE_TABLE_NAME + " WHERE " + QUESTION_ID + " = ? AND " + SERVER_ID + " = ? AND " + SEND_STATUS + " = 0", new String[]{
                    message.getQuestionId(), String.valueOf(message.getId())});
            if (localCursor.moveToNext()) {
                // The column is found through the "count" alias given in the SELECT.
                if (0 == localCursor.getInt(localCursor.getColumnIndex("count"))) {
                    // Messages with push target category 1 are stored with is_read 2. The unread
                    // range query matches only is_read 0, and the read updates exclude category 1,
                    // so these rows keep 2.
                    if (1 == message.getPushTargetCategory()) {
                        message.setIsRead(2);
                    }
                    message.setSendTimeMillis(CommonUtil.timeZoneStringToMillis(message.getSendTime()));
                    // local_id takes the send time in milliseconds, so the list queries, which
                    // order by local_id, return messages in send-time order.
                    message.setLocalId(message.getSendTimeMillis());
                    insertMessage(message);
                }
            }
            localCursor.close();
        }
    }

    /**
     * The duplicate check here is the same as in insertMessages and is still keyed on question_id.
     * Only the send time parser differs, using timeZoneStringToMillisV2.
     */
    public void insertMessagesV2(ArrayList<Message> messagesList) {
        for (int i = 0; messagesList != null && i < messagesList.size(); i++) {
            Message message = messagesList.get(i);
            SQLiteReadableDatabase localSQLiteDatabase = getReadableDatabase();
            Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT COUNT(*) AS count FROM "
                    + MESSAGE_TABLE_NAME + " WHERE " + QUESTION_ID + " = ? AND "
                    + SERVER_ID + " = ? AND " + SEND_STATUS + " = 0", new String[]{
                    message.getQuestionId(), String.valueOf(message.getId())});
            if (localCursor.moveToNext()) {
                if (0 == localCursor.getInt(localCursor.getColumnIndex("count"))) {
                    if (1 == message.getPushTargetCategory()) {
                        message.setIsRead(2);
                    }
                    message.setSendTimeMillis(CommonUtil.timeZoneStringToMillisV2(message.getSendTime()));
                    message.setLocalId(message.getSendTimeMillis());
                    insertMessage(message);
                }
            }
            localCursor.close();
        }
    }

    /**
     * firstResult is the offset and maxResult is the row count. For example, 0,20 gives the 20
     * newest rows by local_id and 20,20 gives the next 20. The query leaves out soft-deleted rows
     * and rows that are both push target category 1 and category 'SYSTEM'.
     */
    public ArrayList<Message> getMessagesList(String questionId, int firstResult, int maxResult) {
        ArrayList<Message> arraylist = (ArrayList<Message>) select(Message.class, MESSAGE_TABLE_NAME, null, QUESTION_ID + " = ?" + " AND " + LOGICALLY_DELETED + " = 0" + " AND NOT (" + PUSH_TARGET_CATEGORY + " = 1 AND " + CATEGORY + " = 'SYSTEM')", new String[]{questionId}, LOCAL_ID + " DESC", firstResult + "," + maxResult);
        return arraylist;
    }

    /**
     * The questionId argument is matched against chat_code. Unlike getMessagesList, this query
     * does not leave out SYSTEM pushes.
     */
    public ArrayList<Message> getMessagesListV2(String questionId, int firstResult, int maxResult) {
        ArrayList<Message> arraylist = (ArrayList<Message>) select(Message.class, MESSAGE_TABLE_NAME,
                null, CHAT_CODE + " = ? AND " + LOGICALLY_DELETED + " = 0 ",
                new String[]{questionId}, LOCAL_ID + " DESC", firstResult + "," + maxResult);
        return arraylist;
    }

    /**
     * Only rows with send_status 0 count. An aggregate without GROUP BY yields one row even when
     * nothing matches, so the 0L default applies only if the cursor is empty. With no matches, the
     * value read comes from a NULL max.
     */
    public long getMaxMessageServerIdByQuestionId(String questionId) {
        long localLong = 0L;
        SQLiteReadableDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT max(" + SERVER_ID + ") AS " + SERVER_ID + " FROM " + MESSAGE_TABLE_NAME + " WHERE " + QUESTION_ID + " = ? AND " + SEND_STATUS + " = 0", new String[]{questionId});
        if (localCursor.moveToNext()) {
            localLong = localCursor.getLong(localCursor.getColumnIndex(SERVER_ID));
        }
        localCursor.close();
        return localLong;
    }

    /**
     * The same as getMaxMessageServerIdByQuestionId, but the argument is matched against
     * chat_code.
     */
    public long getMaxMessageServerIdByQuestionIdV2(String questionId) {
        long localLong = 0L;
        SQLiteReadableDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT max(" + SERVER_ID + ") AS "
                + SERVER_ID + " FROM " + MESSAGE_TABLE_NAME + " WHERE " + CHAT_CODE + " = ? AND "
                + SEND_STATUS + " = 0", new String[]{questionId});
        if (localCursor.moveToNext()) {
            localLong = localCursor.getLong(localCursor.getColumnIndex(SERVER_ID));
        }
        localCursor.close();
        return localLong;
    }

    /**
     * Takes the lowest and highest server_id among unread rows (is_read 0) with push target
     * category 2 for the question. Because the aggregate always yields one row, an object is
     * normally returned even when nothing matches, and its columns then come from NULLs. The
     * result returns null only when the cursor has no row.
     */
    public MinMaxMessageId getReceiveMaxAndMinMessageIdByQuestionId(String questionId) {
        MinMaxMessageId localMinMaxMessageId = null;
        SQLiteReadableDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT " + QUESTION_ID + " , min(" + SERVER_ID + ") AS " + MIN_MESSAGE_ID + ", max(" + SERVER_ID + ") AS " + MAX_MESSAGE_ID + " FROM " + MESSAGE_TABLE_NAME + " WHERE " + QUESTION_ID + " = ? AND " + PUSH_TARGET_CATEGORY + " = 2 AND " + IS_READ + " = 0", new String[]{questionId});
        if (localCursor.moveToNext()) {
            localMinMaxMessageId = new MinMaxMessageId();
            localMinMaxMessageId.setQuestionId(localCursor.getString(localCursor.getColumnIndex(QUESTION_ID)));
            localMinMaxMessageId.setMinMessageId(localCursor.getLong(localCursor.getColumnIndex(MIN_MESSAGE_ID)));
            localMinMaxMessageId.setMaxMessageId(localCursor.getLong(localCursor.getColumnIndex(MAX_MESSAGE_ID)));
        }
        localCursor.close();
        return localMinMaxMessageId;
    }

    /**
     * BETWEEN is inclusive, so min 10 and max 15 marks server ids 10 through 15. The update covers
     * every category except 1, not only category 2, so rows inserted with is_read 2 keep that
     * value.
     */
    public void updateMessagesReadStatus(String questionId, long minMessageId, long maxMessageId) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + IS_READ + " = 1 WHERE " + QUESTION_ID + " = ? AND " + PUSH_TARGET_CATEGORY + " <> 1 AND " + SERVER_ID + " BETWEEN ? AND ?", new Object[]{questionId, Long.valueOf(minMessageId), Long.valueOf(maxMessageId)});
    }

    public void updateMessageReadStatus(String questionId, long messageId) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + IS_READ + " = 1 WHERE " + QUESTION_ID + " = ? AND " + PUSH_TARGET_CATEGORY + " <> 1 AND " + SERVER_ID + " = ?", new Object[]{questionId, Long.valueOf(messageId)});
    }

    /**
     * Finds the row by sender, receiver and server id instead of question id.
     */
    public void updateMessageReadStatusV2(String senderId, String receiverId, long messageId) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + IS_READ + " = 1 WHERE " + SENDER_ID + " = ? AND " + RECEIVER_ID + " = ? AND " + PUSH_TARGET_CATEGORY + " <> 1 AND " + SERVER_ID + " = ?", new Object[]{senderId, receiverId, Long.valueOf(messageId)});
    }

    /**
     * Sets is_read_detail, a separate flag that the is_read updates do not touch.
     */
    public void updateMessageReadDetailStatus(String questionId, long messageId) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + IS_READ_DETAIL + " = 1 WHERE " + QUESTION_ID + " = ? AND " + PUSH_TARGET_CATEGORY + " <> 1 AND " + SERVER_ID + " = ?", new Object[]{questionId, Long.valueOf(messageId)});
    }

    public void updateMessageReadDetailStatusV2(String senderId, String receiverId, long messageId) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + IS_READ_DETAIL + " = 1 WHERE " + SENDER_ID + " = ? AND " + RECEIVER_ID + " = ? AND " + PUSH_TARGET_CATEGORY + " <> 1 AND " + SERVER_ID + " = ?", new Object[]{senderId, receiverId, Long.valueOf(messageId)});
    }

    /**
     * The old local_id is read for the delete before it is overwritten. The row is then inserted
     * again with local_id set to sendTimeMillis, so its position in the lists follows any change
     * to the send time. Doing the delete first keeps the old row from staying next to the new one.
     */
    public void updateMessage(Message message) {
        delete(MESSAGE_TABLE_NAME, LOCAL_ID + " = ?", String.valueOf(message.getLocalId()));
        message.setLocalId(message.getSendTimeMillis());
        insert(message);
    }

    /**
     * Marks every row with this question id and server id as deleted. The rows stay in the table,
     * so the insert duplicate check still finds them.
     */
    public void deleteMessage(Message message) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + LOGICALLY_DELETED + " = 1 WHERE " + QUESTION_ID + " = ? AND " + SERVER_ID + " = ?", new Object[]{message.getQuestionId(), Long.valueOf(message.getId())});
    }

    /**
     * The same soft delete as deleteMessage, but rows are matched by the message's chat code
     * instead of its question id.
     */
    public void deleteMessageV2(Message message) {
        SQLiteWritableDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET "
                + LOGICALLY_DELETED + " = 1 WHERE " + CHAT_CODE + " = ? AND "
                + SERVER_ID + " = ?", new Object[]{message.getChatCode(),
                Long.valueOf(message.getId())});
    }
}
