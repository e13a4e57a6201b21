/*
 * Stores and reads event_info rows through Room. Two prepared adapters turn EventInfo objects into
 * INSERT OR REPLACE and delete-by-id statements, and each write method wraps them in one
 * transaction. The read methods build a pooled query up front but run it only when the returned
 * Single is subscribed, mapping each row into a new EventInfo.
 */
package cyvofen;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EventDao_Impl implements EventDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfEventInfo;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfEventInfo;

  public EventDao_Impl(RoomDatabase db) {
    this.db = db;
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh id, while any other id
    // replaces the row holding it; for example, id 0 inserts a new row and id 7 overwrites row 7
    // if it exists.
    this.insertionAdapterOfEventInfo = new EntityInsertionAdapter<EventInfo>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `event_info`(`id`,`cp`,`key`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventInfo value) {
        stmt.bindLong(1, value.getId());
        // bindString is only given non-null values, and a null cp or key is stored as SQL NULL.
        if (value.getCp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCp());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    // Rows are matched on id alone, so the other fields of the passed EventInfo are ignored, and
    // an id with no row deletes nothing.
    this.deletionAdapterOfEventInfo = new EntityDeletionOrUpdateAdapter<EventInfo>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `event_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(List<EventInfo> event) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so if any
    // insert throws, the whole list is rolled back.
    db.beginTransaction();
    try {
      insertionAdapterOfEventInfo.insert(event);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertOne(EventInfo event) {
    db.beginTransaction();
    try {
      insertionAdapterOfEventInfo.insert(event);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(List<EventInfo> events) {
    db.beginTransaction();
    try {
      // handleMultiple deletes each element inside this one transaction, so a failure undoes every
      // deletion in the list.
      deletionAdapterOfEventInfo.handleMultiple(events);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Single<List<EventInfo>> getAllEvents() {
    final String _sql = "SELECT * FROM event_info";
    // The statement comes from Room's pool and goes back to it only in finalize, when the callable
    // is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query to subscription time, on whatever scheduler the caller picks,
    // and each subscription reads the table afresh.
    return Single.fromCallable(new Callable<List<EventInfo>>() {
      @Override
      public List<EventInfo> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          // Indices are looked up by name, so the mapping does not depend on the column order of
          // SELECT *.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCp = _cursor.getColumnIndexOrThrow("cp");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final List<EventInfo> _result = new ArrayList<EventInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventInfo _item;
            _item = new EventInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCp;
            _tmpCp = _cursor.getString(_cursorIndexOfCp);
            _item.setCp(_tmpCp);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a row mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EventInfo>> getAllEvents(int limit) {
    final String _sql = "SELECT * FROM event_info limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound once here, so every subscription uses the same value; in SQLite, 0 yields an
    // empty list and a negative value means no limit.
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new Callable<List<EventInfo>>() {
      @Override
      public List<EventInfo> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCp = _cursor.getColumnIndexOrThrow("cp");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final List<EventInfo> _result = new ArrayList<EventInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventInfo _item;
            _item = new EventInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCp;
            _tmpCp = _cursor.getString(_cursorIndexOfCp);
            _item.setCp(_tmpCp);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            _result.add(_item);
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
}
