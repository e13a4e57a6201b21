/*
 * Stores and reads PatientDTO rows in the patient_info table through a RoomDatabase. The
 * constructor builds two reusable statement adapters: one writes every column with INSERT OR
 * REPLACE, and the other deletes by id. The insert and delete methods run these adapters inside a
 * transaction. The select methods bind their arguments at once but return a Single that runs the
 * query only when subscribed, copying each cursor row column by column into a new PatientDTO. Each
 * bound statement is released back to Room only when its callable is finalized, so subscribing
 * again reruns the same query.
 */
package cyvofen.client.rest.dto;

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

@SuppressWarnings("unchecked")
public class PatientDao_Impl implements PatientDao {
    /**
     * Supplies both the transactions for writes and the query method for reads.
     */
    private final RoomDatabase db;

    /**
     * Its statement is prepared once per adapter and rebound for each object inserted.
     */
    private final EntityInsertionAdapter insertionAdapterOfPatientDTO;

    private final EntityDeletionOrUpdateAdapter deletionAdapterOfPatientDTO;

    public PatientDao_Impl(RoomDatabase db) {
        this.db = db;
        // The column list and the ten placeholders must stay in the same order as the bind calls
        // below. Adding a field to PatientDTO needs a matching column, placeholder, bind and
        // cursor read.
        this.insertionAdapterOfPatientDTO = new EntityInsertionAdapter<PatientDTO>(db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new id. For example,
                // a new PatientDTO with id 0 gets the next free id, while one with id 5 replaces
                // row 5. REPLACE also removes any other row with the same person_phrcode.
                return "INSERT OR REPLACE INTO `patient_info`(`create_time`,`sex`,`remark_content`,`relation_tag`,`age`,`person_phrcode`,`photo_url`,`person_name`,`operate_time`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Each getter that returns null binds SQL NULL instead of calling bindString with
            // null.
            public void bind(SupportSQLiteStatement stmt, PatientDTO value) {
                if (value.getCreateTime() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCreateTime());
                }
                if (value.getSex() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSex());
                }
                if (value.getRemarkContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRemarkContent());
                }
                if (value.getRelationTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRelationTag());
                }
                if (value.getAge() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAge());
                }
                if (value.getPersonPhrCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPersonPhrCode());
                }
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhotoUrl());
                }
                if (value.getPersonName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPersonName());
                }
                if (value.getOperateTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOperateTime());
                }
                // The id is always bound as a number. A value of 0 is mapped to NULL by the SQL
                // above.
                stmt.bindLong(10, value.getId());
            }
        };
        // Matches on id only. An object whose id is still 0 deletes nothing, because insert does
        // not write the new id back to the object.
        this.deletionAdapterOfPatientDTO = new EntityDeletionOrUpdateAdapter<PatientDTO>(db) {
            public String createQuery() {
                return "DELETE FROM `patient_info` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, PatientDTO value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    /**
     * Insert a list of objects in the database.
     *
     * @param patientDTOS the objects to be inserted.
     */
    public void insert(List<? extends PatientDTO> patientDTOS) {
        // The insert runs inside one transaction, so an exception on any element rolls back the
        // whole list. endTransaction in finally commits only when setTransactionSuccessful was
        // reached.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfPatientDTO.insert(patientDTOS);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Insert the object in the database.
     *
     * @param patientDTO the object to be inserted.
     */
    public void insertOneItem(PatientDTO patientDTO) {
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfPatientDTO.insert(patientDTO);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Delete a list of objects from the database
     *
     * @param patientDTOS the objects to be deleted
     */
    public void delete(List<? extends PatientDTO> patientDTOS) {
        this.db.beginTransaction();
        try {
            // Runs the delete statement once per element. Elements with no matching id are skipped
            // without error.
            this.deletionAdapterOfPatientDTO.handleMultiple(patientDTOS);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Select all patients, ordered by operate_time descending.
     *
     * @return A {@link Single} (RXJava) of all the patients in the table.
     */
    public Single<List<PatientDTO>> selectAll() {
        // The query takes no arguments. Rows are ordered by operate_time compared as text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patient_info ORDER BY operate_time DESC", 0);
        // fromCallable defers the query until subscription and runs it on the subscriber's thread.
        // Each new subscription reads the table again.
        return Single.fromCallable(new Callable<List<PatientDTO>>() {
            public List<PatientDTO> call() throws Exception {
                final Cursor _cursor = PatientDao_Impl.this.db.query(_statement);
                try {
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
                    final int _cursorIndexOfRemarkContent = _cursor.getColumnIndexOrThrow("remark_content");
                    final int _cursorIndexOfRelationTag = _cursor.getColumnIndexOrThrow("relation_tag");
                    final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
                    final int _cursorIndexOfPersonPhrCode = _cursor.getColumnIndexOrThrow("person_phrcode");
                    final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
                    final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("person_name");
                    final int _cursorIndexOfOperateTime = _cursor.getColumnIndexOrThrow("operate_time");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    // Sizing the list from getCount avoids regrowing it, and an empty table gives
                    // an empty list rather than an error.
                    final List<PatientDTO> _result = new ArrayList<PatientDTO>(_cursor.getCount());
                    PatientDTO patientDTO;
                    // Column indexes are looked up by name once before the loop, so the column
                    // order of SELECT * does not matter.
                    while (_cursor.moveToNext()) {
                        patientDTO = new PatientDTO();
                        patientDTO.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
                        patientDTO.setSex(_cursor.getString(_cursorIndexOfSex));
                        patientDTO.setRemarkContent(_cursor.getString(_cursorIndexOfRemarkContent));
                        patientDTO.setRelationTag(_cursor.getString(_cursorIndexOfRelationTag));
                        patientDTO.setAge(_cursor.getString(_cursorIndexOfAge));
                        patientDTO.setPersonPhrCode(_cursor.getString(_cursorIndexOfPersonPhrCode));
                        patientDTO.setPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
                        patientDTO.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        patientDTO.setOperateTime(_cursor.getString(_cursorIndexOfOperateTime));
                        patientDTO.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(patientDTO);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this callable is garbage-collected, which
            // keeps it usable for every subscription until then.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * select top n records ordered by operate_time descending
     */
    public Single<List<PatientDTO>> selectAll(int i) {
        // The limit is bound when the Single is created, not when it is subscribed. For example,
        // selectAll(3) yields the three rows with the greatest operate_time strings, and 0 yields
        // an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patient_info ORDER BY operate_time DESC limit ?", 1);
        _statement.bindLong(1, i);
        return Single.fromCallable(new Callable<List<PatientDTO>>() {
            public List<PatientDTO> call() throws Exception {
                final Cursor _cursor = PatientDao_Impl.this.db.query(_statement);
                try {
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
                    final int _cursorIndexOfRemarkContent = _cursor.getColumnIndexOrThrow("remark_content");
                    final int _cursorIndexOfRelationTag = _cursor.getColumnIndexOrThrow("relation_tag");
                    final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
                    final int _cursorIndexOfPersonPhrCode = _cursor.getColumnIndexOrThrow("person_phrcode");
                    final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
                    final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("person_name");
                    final int _cursorIndexOfOperateTime = _cursor.getColumnIndexOrThrow("operate_time");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final List<PatientDTO> _result = new ArrayList<PatientDTO>(_cursor.getCount());
                    PatientDTO patientDTO;
                    while (_cursor.moveToNext()) {
                        patientDTO = new PatientDTO();
                        patientDTO.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
                        patientDTO.setSex(_cursor.getString(_cursorIndexOfSex));
                        patientDTO.setRemarkContent(_cursor.getString(_cursorIndexOfRemarkContent));
                        patientDTO.setRelationTag(_cursor.getString(_cursorIndexOfRelationTag));
                        patientDTO.setAge(_cursor.getString(_cursorIndexOfAge));
                        patientDTO.setPersonPhrCode(_cursor.getString(_cursorIndexOfPersonPhrCode));
                        patientDTO.setPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
                        patientDTO.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        patientDTO.setOperateTime(_cursor.getString(_cursorIndexOfOperateTime));
                        patientDTO.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(patientDTO);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Select a patient by phr code.
     *
     * @return the matching patient; fails with EmptyResultSetException if there is none.
     */
    public Single<PatientDTO> selectOne(String phrCode) {
        // In SQLite, == is the same as =.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patient_info WHERE person_phrcode == ?", 1);
        // A comparison with NULL is never true, so a null phrCode always ends in
        // EmptyResultSetException.
        if (phrCode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, phrCode);
        }
        return Single.fromCallable(new Callable<PatientDTO>() {
            public PatientDTO call() throws Exception {
                final Cursor _cursor = PatientDao_Impl.this.db.query(_statement);
                try {
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
                    final int _cursorIndexOfRemarkContent = _cursor.getColumnIndexOrThrow("remark_content");
                    final int _cursorIndexOfRelationTag = _cursor.getColumnIndexOrThrow("relation_tag");
                    final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
                    final int _cursorIndexOfPersonPhrCode = _cursor.getColumnIndexOrThrow("person_phrcode");
                    final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
                    final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("person_name");
                    final int _cursorIndexOfOperateTime = _cursor.getColumnIndexOrThrow("operate_time");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final PatientDTO _result;
                    // The unique index on person_phrcode means at most one row can match, so only
                    // the first row is read.
                    if (_cursor.moveToFirst()) {
                        _result = new PatientDTO();
                        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
                        _result.setSex(_cursor.getString(_cursorIndexOfSex));
                        _result.setRemarkContent(_cursor.getString(_cursorIndexOfRemarkContent));
                        _result.setRelationTag(_cursor.getString(_cursorIndexOfRelationTag));
                        _result.setAge(_cursor.getString(_cursorIndexOfAge));
                        _result.setPersonPhrCode(_cursor.getString(_cursorIndexOfPersonPhrCode));
                        _result.setPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
                        _result.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        _result.setOperateTime(_cursor.getString(_cursorIndexOfOperateTime));
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                    } else {
                        _result = null;
                    }
                    if (_result != null) {
                        return _result;
                    } else {
                        // An empty result reaches subscribers as onError instead of a null value,
                        // because a Single cannot emit null.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<String> selectPortrait(String code) {
        // Only photo_url is selected, so the result is always read from column 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT photo_url FROM patient_info WHERE person_phrcode = ?", 1);
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = PatientDao_Impl.this.db.query(_statement);
                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        // The column value is null both when no row matches and when the row's
                        // photo_url is NULL.
                        _result = _cursor.getString(0);
                    } else {
                        _result = null;
                    }
                    // Both of those cases fail with EmptyResultSetException, so a caller cannot
                    // tell a missing patient from a patient without a photo.
                    if (_result != null) {
                        return _result;
                    } else {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }
}
