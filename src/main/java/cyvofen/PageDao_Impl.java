/*
 * Stores and reads PageInfo rows in the page_info table through a shared RoomDatabase, with
 * columns id, cp, pp and time. Writes go through two adapters built once in the constructor: an
 * insert-or-replace adapter and a delete adapter that matches rows by id. Each write method wraps
 * its adapter call in a transaction. The two read methods return a Single that runs the query only
 * when subscribed and maps each cursor row into a new PageInfo.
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

@SuppressWarnings("unchecked")
public class PageDao_Impl implements PageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPageInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPageInfo;

  public PageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageInfo = new EntityInsertionAdapter<PageInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new PageInfo with id 0 does not overwrite a
        // row keyed 0; any other id replaces the row holding that key.
        return "INSERT OR REPLACE INTO `page_info`(`id`,`cp`,`pp`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageInfo value) {
        stmt.bindLong(1, value.getId());
        // bindString does not take null, so a null cp or pp is bound as SQL NULL instead; the same
        // check is repeated for pp.
        if (value.getCp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCp());
        }
        if (value.getPp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPp());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    // Only the id is bound, so the other fields of a PageInfo passed for deletion are ignored.
    this.__deletionAdapterOfPageInfo = new EntityDeletionOrUpdateAdapter<PageInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `page_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(List<PageInfo> pages) {
    // setTransactionSuccessful must run before endTransaction or the writes roll back; if insert
    // throws, finally ends the transaction unmarked and no row from the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageInfo.insert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(PageInfo pageInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageInfo.insert(pageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePages(List<PageInfo> pages) {
    __db.beginTransaction();
    try {
      // Runs the delete once per item in one transaction; an id with no matching row changes
      // nothing and raises no error.
      __deletionAdapterOfPageInfo.handleMultiple(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<PageInfo>> getAllPages() {
    final String _sql = "SELECT * FROM page_info";
    // The statement is acquired when getAllPages is called, is reused by every subscription, and
    // is released only in finalize, when the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<PageInfo>>() {
      @Override
      public List<PageInfo> call() throws Exception {
        Cursor _cursor = __db.query(_statement);
        try {
          int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          int _cursorIndexOfCp = _cursor.getColumnIndexOrThrow("cp");
          int _cursorIndexOfPp = _cursor.getColumnIndexOrThrow("pp");
          int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          // getCount presizes the list; an empty table yields an empty list, not an error.
          List<PageInfo> _result = new ArrayList<PageInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageInfo _item;
            _item = new PageInfo();
            final int _tmpId;
            // id is read as int and time as long, matching the bindLong calls used on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCp;
            _tmpCp = _cursor.getString(_cursorIndexOfCp);
            _item.setCp(_tmpCp);
            final String _tmpPp;
            _tmpPp = _cursor.getString(_cursorIndexOfPp);
            _item.setPp(_tmpPp);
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

  @Override
  public Single<List<PageInfo>> getAllPages(int limit) {
    final String _sql = "SELECT * FROM page_info limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound when the method is called, not on subscribe; in SQLite a negative limit
    // returns all rows and 0 returns none.
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new Callable<List<PageInfo>>() {
      @Override
      public List<PageInfo> call() throws Exception {
        Cursor _cursor = __db.query(_statement);
        try {
          int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          int _cursorIndexOfCp = _cursor.getColumnIndexOrThrow("cp");
          int _cursorIndexOfPp = _cursor.getColumnIndexOrThrow("pp");
          int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          List<PageInfo> _result = new ArrayList<PageInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageInfo _item;
            _item = new PageInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCp;
            _tmpCp = _cursor.getString(_cursorIndexOfCp);
            _item.setCp(_tmpCp);
            final String _tmpPp;
            _tmpPp = _cursor.getString(_cursorIndexOfPp);
            _item.setPp(_tmpPp);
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
