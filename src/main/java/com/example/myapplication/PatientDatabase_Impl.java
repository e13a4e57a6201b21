/*
 * Room database at schema version 1 with a Patient table and a ConsultMessage table whose phrcode
 * references Patient's unique phrcode. createOpenHelper gives RoomOpenHelper a delegate that
 * creates the tables, checks the schema after migrations and runs registered callbacks. onOpen
 * also turns on foreign keys and starts invalidation tracking. Each DAO is created lazily, at most
 * once per database object. clearAllTables empties both tables, child table first, then
 * checkpoints and vacuums.
 */
package com.example.myapplication;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class PatientDatabase_Impl extends PatientDatabase {
  /**
   * Volatile so the unlocked first read in the getters sees a fully constructed DAO.
   */
  private volatile PatientDao _patientDao;

  private volatile ConsultMessageDao _consultMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first hash string passed after the delegate is
    // the same value written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Patient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phrcode` TEXT NOT NULL)");
        // SQLite requires a foreign key's parent column to be unique, so this index is what lets
        // ConsultMessage reference Patient by phrcode.
        _db.execSQL("CREATE UNIQUE INDEX `index_Patient_phrcode` ON `Patient` (`phrcode`)");
        // NO ACTION means deleting or re-keying a patient who still has messages fails once
        // foreign keys are enabled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConsultMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `phrcode` TEXT NOT NULL, FOREIGN KEY(`phrcode`) REFERENCES `Patient`(`phrcode`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table holds a single fixed row with id 42; INSERT OR REPLACE overwrites it
        // instead of adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c371b95443156b7662be9cb9b2818996\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Patient`");
        _db.execSQL("DROP TABLE IF EXISTS `ConsultMessage`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks registered on the database builder and may be null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialised, since the tracker
        // works through this connection.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off for each new connection, so it is switched on
        // at every open.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected table is rebuilt as a TableInfo and compared with what is actually on
        // disk. A mismatch throws with both versions in the message. The last Column argument is
        // the primary key position: 1 for id, 0 for the other columns.
        final HashMap<String, TableInfo.Column> _columnsPatient = new HashMap<String, TableInfo.Column>(3);
        _columnsPatient.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPatient.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsPatient.put("phrcode", new TableInfo.Column("phrcode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatient = new HashSet<TableInfo.Index>(1);
        _indicesPatient.add(new TableInfo.Index("index_Patient_phrcode", true, Arrays.asList("phrcode")));
        final TableInfo _infoPatient = new TableInfo("Patient", _columnsPatient, _foreignKeysPatient, _indicesPatient);
        final TableInfo _existingPatient = TableInfo.read(_db, "Patient");
        if (! _infoPatient.equals(_existingPatient)) {
          throw new IllegalStateException("Migration didn't properly handle Patient(com.example.myapplication.Patient).\n"
                  + " Expected:\n" + _infoPatient + "\n"
                  + " Found:\n" + _existingPatient);
        }
        final HashMap<String, TableInfo.Column> _columnsConsultMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsConsultMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConsultMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsConsultMessage.put("phrcode", new TableInfo.Column("phrcode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsultMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysConsultMessage.add(new TableInfo.ForeignKey("Patient", "NO ACTION", "NO ACTION", Arrays.asList("phrcode"), Arrays.asList("phrcode")));
        final HashSet<TableInfo.Index> _indicesConsultMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsultMessage = new TableInfo("ConsultMessage", _columnsConsultMessage, _foreignKeysConsultMessage, _indicesConsultMessage);
        final TableInfo _existingConsultMessage = TableInfo.read(_db, "ConsultMessage");
        if (! _infoConsultMessage.equals(_existingConsultMessage)) {
          throw new IllegalStateException("Migration didn't properly handle ConsultMessage(com.example.myapplication.ConsultMessage).\n"
                  + " Expected:\n" + _infoConsultMessage + "\n"
                  + " Found:\n" + _existingConsultMessage);
        }
      }
    }, "c371b95443156b7662be9cb9b2818996", "5c49a8e93a785b94e820b72edbd104cd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are tracked, so observers of either table are notified after writes to it.
    return new InvalidationTracker(this, "Patient","ConsultMessage");
  }

  @Override
  public void clearAllTables() {
    // Clearing is blocking work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Messages are deleted before patients so that no message ever points at a missing patient.
      _db.execSQL("DELETE FROM `ConsultMessage`");
      _db.execSQL("DELETE FROM `Patient`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block re-enables foreign keys on old APIs even if a delete throws.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Checkpoints the write-ahead log, then vacuums only when no transaction is open, since
      // SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConsultMessageDao getConsultMessageDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from both creating one.
    if (_consultMessageDao != null) {
      return _consultMessageDao;
    } else {
      synchronized(this) {
        if(_consultMessageDao == null) {
          _consultMessageDao = new ConsultMessageDao_Impl(this);
        }
        return _consultMessageDao;
      }
    }
  }

  @Override
  public PatientDao getPatientDao() {
    if (_patientDao != null) {
      return _patientDao;
    } else {
      synchronized(this) {
        if(_patientDao == null) {
          _patientDao = new PatientDao_Impl(this);
        }
        return _patientDao;
      }
    }
  }
}
