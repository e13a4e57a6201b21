/*
 * Room DAO for consult messages. Inserts go through a prepared insertion adapter inside a
 * transaction. getAllMessages returns a Single that joins patients to their messages on phrcode
 * and maps each row to a name/content pair. The query runs when the Single is subscribed, on the
 * subscriber's thread, and again on each new subscription.
 */
package com.example.myapplication;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConsultMessageDao_Impl implements ConsultMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfConsultMessage;

  public ConsultMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsultMessage = new EntityInsertionAdapter<ConsultMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; a
        // non-zero id is inserted as given. OR ABORT makes a constraint failure throw, for example
        // a null content or a phrcode with no matching patient while foreign keys are on.
        return "INSERT OR ABORT INTO `ConsultMessage`(`id`,`content`,`phrcode`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultMessage value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getPhrCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhrCode());
        }
      }
    };
  }

  @Override
  public void insertMessage(final ConsultMessage message) {
    // endTransaction in finally rolls the insert back if anything throws before
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsultMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<InnerJoinResult>> getAllMessages() {
    final String _sql = "SELECT name, content from patient INNER JOIN consultmessage ON Patient.phrcode == ConsultMessage.phrcode";
    // Acquired from Room's statement pool with zero bind arguments and returned to it in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<InnerJoinResult>>() {
      @Override
      public List<InnerJoinResult> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          // The cursor's row count pre-sizes the list; an empty join gives an empty list, never
          // null.
          final List<InnerJoinResult> _result = new ArrayList<InnerJoinResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InnerJoinResult _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item = new InnerJoinResult(_tmpName,_tmpContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
