/*
 * Room DAO that inserts Patient rows. The adapter binds id, name and phrcode into a prepared
 * INSERT, and insert runs it inside a transaction that is committed only if the insert succeeds.
 */
package com.example.myapplication;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

public class PatientDao_Impl implements PatientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPatient;

  public PatientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatient = new EntityInsertionAdapter<Patient>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL and gets a new autoincrement id. Because phrcode has a unique
        // index, inserting a second patient with the same phrcode aborts with a constraint
        // exception, as does a null name.
        return "INSERT OR ABORT INTO `Patient`(`id`,`name`,`phrcode`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Patient value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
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
  public void insert(final Patient patient) {
    // Without setTransactionSuccessful being reached, endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatient.insert(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
