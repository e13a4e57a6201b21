/*
 * Stores and reads ConsultMessageDTO rows in the consult_message_info table through Room on the
 * RoomDatabase passed to the constructor. The constructor builds three statement adapters once:
 * insert-or-replace, delete by id, and update by id. Each write method wraps its adapter call in a
 * database transaction, so a failure part way through undoes the whole call. Each read binds its
 * arguments into a RoomSQLiteQuery straight away and returns an RxJava Single. The query runs only
 * when that Single is subscribed, and each cursor row is copied column by column into a new
 * ConsultMessageDTO. Single-row reads signal EmptyResultSetException instead of emitting null when
 * nothing matches.
 */
package cyvofen;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cyvofen.client.rest.dto.ConsultMessageDTO;

@SuppressWarnings("unchecked")
public class ConsultMessageDao_Impl implements ConsultMessageDao {
  /**
   * Database that every adapter and query in this class runs against. All transactions are begun
   * and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement. If a row already holds a conflicting key, it is replaced
   * rather than causing a failed insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConsultMessageDTO;

  /**
   * Deletes rows matched by id alone. No other field of the entity is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConsultMessageDTO;

  /**
   * Rewrites every column of the row whose id equals the entity's id. It reports how many rows
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConsultMessageDTO;

  /**
   * The three adapters keep a reference to the same database, so they share its connection and
   * transactions. Their SQL is only produced by createQuery, which the adapter calls when it
   * prepares its statement.
   */
  public ConsultMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsultMessageDTO = new EntityInsertionAdapter<ConsultMessageDTO>(__db) {
      @Override
      public String createQuery() {
        // The 17 placeholders follow the column list in order, and bind must fill them in that
        // same order. nullif(?, 0) turns an id of 0 into NULL. For example, a new DTO whose id is
        // still 0 is inserted with no explicit id value, while id 42 is written as 42.
        return "INSERT OR REPLACE INTO `consult_message_info`(`owner_name`,`consult_relation_code`,`sender_name`,`sender_code`,`provider_name`,`message_content`,`send_time`,`provider_code`,`message_type`,`message_id`,`owner_code`,`message_category`,`current_business_code`,`is_read`,`portrait_url`,`sex`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultMessageDTO value) {
        // Each nullable String is bound with bindNull when absent, because bindString does not
        // take a null value. A DTO with no owner name therefore stores SQL NULL in owner_name, not
        // an empty string.
        if (value.getOwnerName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerName());
        }
        if (value.getConsultRelationCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConsultRelationCode());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderName());
        }
        if (value.getSenderCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderCode());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderName());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageContent());
        }
        if (value.getSendTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSendTime());
        }
        if (value.getProviderCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProviderCode());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMessageType());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageId());
        }
        if (value.getOwnerCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOwnerCode());
        }
        if (value.getMessageCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessageCategory());
        }
        if (value.getCurrentBusinessCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrentBusinessCode());
        }
        // is_read and id are bound with bindLong and have no null check, so they are always
        // written as numbers. For example, getIsRead() returning 1 stores 1.
        stmt.bindLong(14, value.getIsRead());
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPortraitUrl());
        }
        if (value.getSex() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSex());
        }
        // Placeholder 17 sits inside nullif(?, 0) in the insert SQL, so a 0 bound here becomes
        // NULL and is not stored as 0.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__deletionAdapterOfConsultMessageDTO = new EntityDeletionOrUpdateAdapter<ConsultMessageDTO>(__db) {
      @Override
      public String createQuery() {
        // Only the key decides which row goes. If no row has that id, the statement changes
        // nothing and raises no error.
        return "DELETE FROM `consult_message_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultMessageDTO value) {
        // The single placeholder is the id; every other field of the DTO is ignored for deletion.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfConsultMessageDTO = new EntityDeletionOrUpdateAdapter<ConsultMessageDTO>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 17 are the new column values, and placeholder 18 selects the row by
        // its current id. UPDATE OR ABORT stops the statement on a constraint violation, and the
        // resulting exception reaches the caller.
        return "UPDATE OR ABORT `consult_message_info` SET `owner_name` = ?,`consult_relation_code` = ?,`sender_name` = ?,`sender_code` = ?,`provider_name` = ?,`message_content` = ?,`send_time` = ?,`provider_code` = ?,`message_type` = ?,`message_id` = ?,`owner_code` = ?,`message_category` = ?,`current_business_code` = ?,`is_read` = ?,`portrait_url` = ?,`sex` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultMessageDTO value) {
        // Placeholders 1 to 16 are bound exactly as in the insert adapter, so the two column
        // orders must stay the same if a column is added.
        if (value.getOwnerName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerName());
        }
        if (value.getConsultRelationCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConsultRelationCode());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderName());
        }
        if (value.getSenderCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderCode());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderName());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageContent());
        }
        if (value.getSendTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSendTime());
        }
        if (value.getProviderCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProviderCode());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMessageType());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageId());
        }
        if (value.getOwnerCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOwnerCode());
        }
        if (value.getMessageCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessageCategory());
        }
        if (value.getCurrentBusinessCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrentBusinessCode());
        }
        // Written without a null check, like the insert. A DTO cannot store NULL here.
        stmt.bindLong(14, value.getIsRead());
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPortraitUrl());
        }
        if (value.getSex() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSex());
        }
        // The id is bound twice, once as the new value and once in the WHERE clause. So the row is
        // found by id and its id is rewritten to the same number. For example, id 7 binds 7 at
        // placeholder 17 and again at 18, and the row keeps id 7.
        stmt.bindLong(17, value.getId());
        stmt.bindLong(18, value.getId());
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any element fails, none of the list stays in the
   * table. An empty list commits a transaction that writes nothing.
   */
  @Override
  public void insert(List<? extends ConsultMessageDTO> ConsultMessageDTO) {
    // The transaction must begin before the adapter runs so that all of the list's inserts share
    // it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsultMessageDTO.insert(ConsultMessageDTO);
      // Reached only if the insert returned without throwing. This marks the transaction to be
      // committed instead of rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. If setTransactionSuccessful was skipped because of an
      // exception, this rolls the work back; otherwise it commits.
      __db.endTransaction();
    }
  }

  /**
   * Single-entity insert with the same replace-on-conflict and transaction handling as the list
   * form.
   */
  @Override
  public void insert(ConsultMessageDTO ConsultMessageDTO) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsultMessageDTO.insert(ConsultMessageDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by its id within one transaction. Ids that are not in the table are
   * skipped silently, and a failure rolls back every delete in the call.
   */
  @Override
  public void delete(List<? extends ConsultMessageDTO> ConsultMessageDTO) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per element, each time binding that
      // element's id.
      __deletionAdapterOfConsultMessageDTO.handleMultiple(ConsultMessageDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update changed. It is 1 when a row with the DTO's id exists and 0
   * when none does, because the WHERE clause matches on id alone.
   */
  @Override
  public int updateMessage(ConsultMessageDTO ConsultMessageDTO) {
    // The count starts at 0, so a call that matches no row returns 0 rather than failing.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle executes the UPDATE and returns its affected-row count, which is added to _total.
      _total +=__updateAdapterOfConsultMessageDTO.handle(ConsultMessageDTO);
      __db.setTransactionSuccessful();
      // The value is returned inside the try block, but the finally block still runs
      // endTransaction first, so the update is committed before the caller sees the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits every stored message, ordered by send_time from highest to lowest as SQLite compares the
   * stored values. An empty table emits an empty list, not an error.
   */
  @Override
  public Single<List<ConsultMessageDTO>> selectAll() {
    final String _sql = "SELECT * FROM consult_message_info order by send_time DESC";
    // The statement is taken from RoomSQLiteQuery's shared pool with zero arguments. It is created
    // when this method is called, but it is only executed when the returned Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs call() on the thread that subscribes and runs it again on every new
    // subscription. Each run uses this same statement.
    return Single.fromCallable(new Callable<List<ConsultMessageDTO>>() {
      @Override
      public List<ConsultMessageDTO> call() throws Exception {
        // The cursor is closed in the finally block below even when reading a row throws, so it
        // does not stay open after an error.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if the table does not have a named column, and that
          // error reaches the subscriber.
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfConsultRelationCode = _cursor.getColumnIndexOrThrow("consult_relation_code");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfSenderCode = _cursor.getColumnIndexOrThrow("sender_code");
          final int _cursorIndexOfProviderName = _cursor.getColumnIndexOrThrow("provider_name");
          final int _cursorIndexOfMessageContent = _cursor.getColumnIndexOrThrow("message_content");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
          final int _cursorIndexOfProviderCode = _cursor.getColumnIndexOrThrow("provider_code");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfOwnerCode = _cursor.getColumnIndexOrThrow("owner_code");
          final int _cursorIndexOfMessageCategory = _cursor.getColumnIndexOrThrow("message_category");
          final int _cursorIndexOfCurrentBusinessCode = _cursor.getColumnIndexOrThrow("current_business_code");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // getCount gives the number of rows in advance, so the list is sized to hold them all
          // without growing.
          final List<ConsultMessageDTO> _result = new ArrayList<ConsultMessageDTO>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop reads each row once and does not
          // run at all for an empty result.
          while(_cursor.moveToNext()) {
            final ConsultMessageDTO _item;
            _item = new ConsultMessageDTO();
            final String _tmpOwnerName;
            // getString returns null for a NULL column, so a missing value comes back as a null
            // field rather than an empty string.
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            _item.setOwnerName(_tmpOwnerName);
            final String _tmpConsultRelationCode;
            _tmpConsultRelationCode = _cursor.getString(_cursorIndexOfConsultRelationCode);
            _item.setConsultRelationCode(_tmpConsultRelationCode);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpSenderCode;
            _tmpSenderCode = _cursor.getString(_cursorIndexOfSenderCode);
            _item.setSenderCode(_tmpSenderCode);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            _item.setProviderName(_tmpProviderName);
            final String _tmpMessageContent;
            _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            _item.setMessageContent(_tmpMessageContent);
            final String _tmpSendTime;
            _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            final String _tmpProviderCode;
            _tmpProviderCode = _cursor.getString(_cursorIndexOfProviderCode);
            _item.setProviderCode(_tmpProviderCode);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpOwnerCode;
            _tmpOwnerCode = _cursor.getString(_cursorIndexOfOwnerCode);
            _item.setOwnerCode(_tmpOwnerCode);
            final String _tmpMessageCategory;
            _tmpMessageCategory = _cursor.getString(_cursorIndexOfMessageCategory);
            _item.setMessageCategory(_tmpMessageCategory);
            final String _tmpCurrentBusinessCode;
            _tmpCurrentBusinessCode = _cursor.getString(_cursorIndexOfCurrentBusinessCode);
            _item.setCurrentBusinessCode(_tmpCurrentBusinessCode);
            final int _tmpIsRead;
            // is_read is read with getInt, so a value stored as NULL would come back as 0 and be
            // indistinguishable from an unread 0.
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            _item.setIsRead(_tmpIsRead);
            final String _tmpPortraitUrl;
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
            _item.setPortraitUrl(_tmpPortraitUrl);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final int _tmpId;
            // The id is read as int, matching the int that setId takes.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor but not the statement, which stays with this Callable.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the RoomSQLiteQuery pool only when the garbage collector
      // finalizes this Callable, not when the query finishes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits at most pageSize rows. The SQL has no ORDER BY, so which rows come back and in what
   * order are left to SQLite. For example, pageSize 20 on a table of 50 rows emits 20 rows, and
   * pageSize 0 emits an empty list.
   */
  @Override
  public Single<List<ConsultMessageDTO>> selectAll(int pageSize) {
    final String _sql = "SELECT * FROM consult_message_info limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The page size is bound when this method is called, so later changes to the caller's variable
    // have no effect on the query.
    _statement.bindLong(_argIndex, pageSize);
    return Single.fromCallable(new Callable<List<ConsultMessageDTO>>() {
      @Override
      public List<ConsultMessageDTO> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfConsultRelationCode = _cursor.getColumnIndexOrThrow("consult_relation_code");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfSenderCode = _cursor.getColumnIndexOrThrow("sender_code");
          final int _cursorIndexOfProviderName = _cursor.getColumnIndexOrThrow("provider_name");
          final int _cursorIndexOfMessageContent = _cursor.getColumnIndexOrThrow("message_content");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
          final int _cursorIndexOfProviderCode = _cursor.getColumnIndexOrThrow("provider_code");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfOwnerCode = _cursor.getColumnIndexOrThrow("owner_code");
          final int _cursorIndexOfMessageCategory = _cursor.getColumnIndexOrThrow("message_category");
          final int _cursorIndexOfCurrentBusinessCode = _cursor.getColumnIndexOrThrow("current_business_code");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // Presized from the row count, which is never more than pageSize here.
          final List<ConsultMessageDTO> _result = new ArrayList<ConsultMessageDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConsultMessageDTO _item;
            _item = new ConsultMessageDTO();
            final String _tmpOwnerName;
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            _item.setOwnerName(_tmpOwnerName);
            final String _tmpConsultRelationCode;
            _tmpConsultRelationCode = _cursor.getString(_cursorIndexOfConsultRelationCode);
            _item.setConsultRelationCode(_tmpConsultRelationCode);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpSenderCode;
            _tmpSenderCode = _cursor.getString(_cursorIndexOfSenderCode);
            _item.setSenderCode(_tmpSenderCode);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            _item.setProviderName(_tmpProviderName);
            final String _tmpMessageContent;
            _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            _item.setMessageContent(_tmpMessageContent);
            final String _tmpSendTime;
            _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            final String _tmpProviderCode;
            _tmpProviderCode = _cursor.getString(_cursorIndexOfProviderCode);
            _item.setProviderCode(_tmpProviderCode);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpOwnerCode;
            _tmpOwnerCode = _cursor.getString(_cursorIndexOfOwnerCode);
            _item.setOwnerCode(_tmpOwnerCode);
            final String _tmpMessageCategory;
            _tmpMessageCategory = _cursor.getString(_cursorIndexOfMessageCategory);
            _item.setMessageCategory(_tmpMessageCategory);
            final String _tmpCurrentBusinessCode;
            _tmpCurrentBusinessCode = _cursor.getString(_cursorIndexOfCurrentBusinessCode);
            _item.setCurrentBusinessCode(_tmpCurrentBusinessCode);
            final int _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            _item.setIsRead(_tmpIsRead);
            final String _tmpPortraitUrl;
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
            _item.setPortraitUrl(_tmpPortraitUrl);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          // Returns the list even when it is empty. Unlike the single-row queries, no
          // EmptyResultSetException is raised.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in selectAll(), the statement is released only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the highest message_id, compared as a number. When no row has a message_id, it emits
   * EmptyResultSetException instead of a value.
   */
  @Override
  public Single<Long> selectMessageByMaxId() {
    // The CAST makes text ids compare numerically. For example, "10" beats "9", whereas a plain
    // text comparison would put "9" first. Under SQLite's CAST rules, text with no leading digits
    // becomes 0.
    final String _sql = "SELECT MAX(CAST (message_id as INTEGER)) FROM consult_message_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          // An aggregate query returns one row even on an empty table, so moveToFirst normally
          // succeeds. The else branch covers a cursor with no rows at all.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // MAX over no rows, or over only NULL message_ids, gives NULL. The isNull check keeps
            // that as a null Long instead of the 0 that getLong would return.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A null result becomes an error on the Single, because a Single cannot emit null. For
          // example, an empty table produces EmptyResultSetException with this SQL in its message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the first row whose consult_relation_code equals relationCode, or
   * EmptyResultSetException if none does. With several matches, which one comes first is left to
   * SQLite, since the SQL has no ORDER BY or LIMIT.
   */
  @Override
  public Single<ConsultMessageDTO> selectByRelationCode(String relationCode) {
    final String _sql = "SELECT * FROM consult_message_info WHERE consult_relation_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as NULL. In SQL, "= NULL" is never true, so a null relationCode always
    // ends in EmptyResultSetException.
    if (relationCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relationCode);
    }
    // The argument is already bound, so the Callable only runs the statement and maps the first
    // row.
    return Single.fromCallable(new Callable<ConsultMessageDTO>() {
      @Override
      public ConsultMessageDTO call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfConsultRelationCode = _cursor.getColumnIndexOrThrow("consult_relation_code");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfSenderCode = _cursor.getColumnIndexOrThrow("sender_code");
          final int _cursorIndexOfProviderName = _cursor.getColumnIndexOrThrow("provider_name");
          final int _cursorIndexOfMessageContent = _cursor.getColumnIndexOrThrow("message_content");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
          final int _cursorIndexOfProviderCode = _cursor.getColumnIndexOrThrow("provider_code");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfOwnerCode = _cursor.getColumnIndexOrThrow("owner_code");
          final int _cursorIndexOfMessageCategory = _cursor.getColumnIndexOrThrow("message_category");
          final int _cursorIndexOfCurrentBusinessCode = _cursor.getColumnIndexOrThrow("current_business_code");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final ConsultMessageDTO _result;
          // Only the first row is read. Any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new ConsultMessageDTO();
            final String _tmpOwnerName;
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            _result.setOwnerName(_tmpOwnerName);
            final String _tmpConsultRelationCode;
            _tmpConsultRelationCode = _cursor.getString(_cursorIndexOfConsultRelationCode);
            _result.setConsultRelationCode(_tmpConsultRelationCode);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _result.setSenderName(_tmpSenderName);
            final String _tmpSenderCode;
            _tmpSenderCode = _cursor.getString(_cursorIndexOfSenderCode);
            _result.setSenderCode(_tmpSenderCode);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            _result.setProviderName(_tmpProviderName);
            final String _tmpMessageContent;
            _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            _result.setMessageContent(_tmpMessageContent);
            final String _tmpSendTime;
            _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
            _result.setSendTime(_tmpSendTime);
            final String _tmpProviderCode;
            _tmpProviderCode = _cursor.getString(_cursorIndexOfProviderCode);
            _result.setProviderCode(_tmpProviderCode);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _result.setMessageType(_tmpMessageType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _result.setMessageId(_tmpMessageId);
            final String _tmpOwnerCode;
            _tmpOwnerCode = _cursor.getString(_cursorIndexOfOwnerCode);
            _result.setOwnerCode(_tmpOwnerCode);
            final String _tmpMessageCategory;
            _tmpMessageCategory = _cursor.getString(_cursorIndexOfMessageCategory);
            _result.setMessageCategory(_tmpMessageCategory);
            final String _tmpCurrentBusinessCode;
            _tmpCurrentBusinessCode = _cursor.getString(_cursorIndexOfCurrentBusinessCode);
            _result.setCurrentBusinessCode(_tmpCurrentBusinessCode);
            final int _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            _result.setIsRead(_tmpIsRead);
            final String _tmpPortraitUrl;
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
            _result.setPortraitUrl(_tmpPortraitUrl);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          // Having no row is reported as an error, not as null. Subscribers must handle onError to
          // tell "not found" apart from a real failure.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds a row linking the two codes in either direction. With ownerCode "A" and providerCode
   * "B", a row with owner_code "A" and provider_code "B" matches. So does a row with owner_code
   * "B" and provider_code "A". Only the first match is emitted, and no match gives
   * EmptyResultSetException.
   */
  @Override
  public Single<ConsultMessageDTO> selectByOwnerCodeAndProviderCode(String ownerCode,
      String providerCode) {
    // Each code is bound twice, once in each OR branch, so the statement is acquired with four
    // argument slots.
    final String _sql = "SELECT * FROM consult_message_info WHERE (provider_code=? AND owner_code=?) OR (provider_code=? AND owner_code=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Slot 1 belongs to provider_code in the first branch and receives ownerCode.
    int _argIndex = 1;
    if (ownerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerCode);
    }
    // Slot 2 belongs to owner_code in the first branch and receives providerCode. This cross-over
    // is what makes the first branch match the reversed pairing.
    _argIndex = 2;
    if (providerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerCode);
    }
    // Slot 3 belongs to provider_code in the second branch and receives providerCode, the direct
    // pairing.
    _argIndex = 3;
    if (providerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerCode);
    }
    // Slot 4 belongs to owner_code in the second branch and receives ownerCode. If either code is
    // null, the branches that test it can never be true, since "= NULL" is never true.
    _argIndex = 4;
    if (ownerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerCode);
    }
    return Single.fromCallable(new Callable<ConsultMessageDTO>() {
      @Override
      public ConsultMessageDTO call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfConsultRelationCode = _cursor.getColumnIndexOrThrow("consult_relation_code");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfSenderCode = _cursor.getColumnIndexOrThrow("sender_code");
          final int _cursorIndexOfProviderName = _cursor.getColumnIndexOrThrow("provider_name");
          final int _cursorIndexOfMessageContent = _cursor.getColumnIndexOrThrow("message_content");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
          final int _cursorIndexOfProviderCode = _cursor.getColumnIndexOrThrow("provider_code");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfOwnerCode = _cursor.getColumnIndexOrThrow("owner_code");
          final int _cursorIndexOfMessageCategory = _cursor.getColumnIndexOrThrow("message_category");
          final int _cursorIndexOfCurrentBusinessCode = _cursor.getColumnIndexOrThrow("current_business_code");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final ConsultMessageDTO _result;
          // When rows exist for both directions, only the one SQLite returns first is mapped.
          if(_cursor.moveToFirst()) {
            _result = new ConsultMessageDTO();
            final String _tmpOwnerName;
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            _result.setOwnerName(_tmpOwnerName);
            final String _tmpConsultRelationCode;
            _tmpConsultRelationCode = _cursor.getString(_cursorIndexOfConsultRelationCode);
            _result.setConsultRelationCode(_tmpConsultRelationCode);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _result.setSenderName(_tmpSenderName);
            final String _tmpSenderCode;
            _tmpSenderCode = _cursor.getString(_cursorIndexOfSenderCode);
            _result.setSenderCode(_tmpSenderCode);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            _result.setProviderName(_tmpProviderName);
            final String _tmpMessageContent;
            _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            _result.setMessageContent(_tmpMessageContent);
            final String _tmpSendTime;
            _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
            _result.setSendTime(_tmpSendTime);
            final String _tmpProviderCode;
            _tmpProviderCode = _cursor.getString(_cursorIndexOfProviderCode);
            _result.setProviderCode(_tmpProviderCode);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _result.setMessageType(_tmpMessageType);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _result.setMessageId(_tmpMessageId);
            final String _tmpOwnerCode;
            _tmpOwnerCode = _cursor.getString(_cursorIndexOfOwnerCode);
            _result.setOwnerCode(_tmpOwnerCode);
            final String _tmpMessageCategory;
            _tmpMessageCategory = _cursor.getString(_cursorIndexOfMessageCategory);
            _result.setMessageCategory(_tmpMessageCategory);
            final String _tmpCurrentBusinessCode;
            _tmpCurrentBusinessCode = _cursor.getString(_cursorIndexOfCurrentBusinessCode);
            _result.setCurrentBusinessCode(_tmpCurrentBusinessCode);
            final int _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            _result.setIsRead(_tmpIsRead);
            final String _tmpPortraitUrl;
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
            _result.setPortraitUrl(_tmpPortraitUrl);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          // As in selectByRelationCode, an empty result becomes EmptyResultSetException carrying
          // this four-argument SQL in its message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This statement also goes back to the pool only when the Callable is finalized.
        _statement.release();
      }
    });
  }
}
