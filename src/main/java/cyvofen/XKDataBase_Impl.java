/*
 * Defines a Room database over five SQLite tables (page_info, event_info, patient_info,
 * consult_message_info, chat_message) and hands out one lazily built DAO for each table group.
 * Room calls createOpenHelper to get a helper whose RoomOpenHelper callback does three jobs: it
 * creates the schema on first open, checks the schema after migrations, and records the database
 * when it is opened. createInvalidationTracker names the same five tables, so observers can hear
 * about writes to them. The DAO getters lock on this instance and pass it to each DAO
 * implementation, so every DAO works through the one open helper. clearAllTables empties all five
 * tables in one transaction and then compacts the file.
 */
package cyvofen;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import cyvofen.client.rest.dto.PatientDao;
import cyvofen.client.rest.dto.PatientDao_Impl;

@SuppressWarnings("unchecked")
public class XKDataBase_Impl extends XKDataBase {
    /**
     * The five DAO fields start null and each is filled at most once by its getter. volatile lets
     * the unlocked fast-path read see a fully built instance that another thread published inside
     * the synchronized block.
     */
    private volatile PageDao _pageDao;

    private volatile EventDao _eventDao;

    private volatile PatientDao _patientDao;

    private volatile ConsultMessageDao _consultMessageDao;

    private volatile MessageDao _messageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper uses the version given to the delegate (2). On a new file it calls
        // createAllTables. On an older file it runs the configured migrations and then
        // validateMigration. On open it compares the value stored in room_master_table with the
        // two strings passed at the end of this constructor. When no migration exists and
        // destructive fallback is allowed, it calls dropAllTables and then createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // cp and pp may be NULL here, while time must be set. validateMigration expects
                // this same nullability, so the two places must change together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `page_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cp` TEXT, `pp` TEXT, `time` INTEGER NOT NULL)");
                // Unlike page_info, every event_info column is NOT NULL, so an insert with a null
                // cp or key fails inside SQLite.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cp` TEXT NOT NULL, `key` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_info` (`create_time` TEXT, `sex` TEXT, `remark_content` TEXT, `relation_tag` TEXT, `age` TEXT, `person_phrcode` TEXT, `photo_url` TEXT, `person_name` TEXT, `operate_time` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The unique index makes person_phrcode a natural key. A second row with the same
                // non-null code is rejected or replaced, depending on the conflict strategy of the
                // DAO doing the insert. SQLite still allows many rows whose code is NULL.
                _db.execSQL("CREATE UNIQUE INDEX `index_patient_info_person_phrcode` ON `patient_info` (`person_phrcode`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `consult_message_info` (`owner_name` TEXT, `consult_relation_code` TEXT, `sender_name` TEXT, `sender_code` TEXT, `provider_name` TEXT, `message_content` TEXT, `send_time` TEXT, `provider_code` TEXT, `message_type` TEXT, `message_id` TEXT, `owner_code` TEXT, `message_category` TEXT, `current_business_code` TEXT, `is_read` INTEGER NOT NULL, `portrait_url` TEXT, `sex` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The same rule applies to consult_message_info: at most one row per non-null
                // consult_relation_code. For example, saving a second row for code "A" conflicts
                // with the existing "A" row instead of adding a new one.
                _db.execSQL("CREATE UNIQUE INDEX `index_consult_message_info_consult_relation_code` ON `consult_message_info` (`consult_relation_code`)");
                // Apart from id, every chat_message column is nullable, including the INTEGER
                // ones. Here is_read is nullable, while is_read in consult_message_info is NOT
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` TEXT, `image_url` TEXT, `media_duration` INTEGER, `creater_name` TEXT, `message_category` TEXT, `outpatient_caregiver_Code` TEXT, `is_delete` INTEGER, `creater_code` TEXT, `receiver_id` TEXT, `push_target_category` INTEGER, `description` TEXT, `system_id` INTEGER, `chat_code` TEXT, `operator_code` TEXT, `sender_id` TEXT, `message_type` TEXT, `content` TEXT, `valid_num` INTEGER, `senderName` TEXT, `message_format` TEXT, `operator_name` TEXT, `is_sender_visible` INTEGER, `app_code` TEXT, `photo_url` TEXT, `full_path_content_url` TEXT, `is_read_detail` INTEGER, `message_level` TEXT, `send_terminal` TEXT, `prescription_code` TEXT, `is_read` INTEGER, `send_status` INTEGER, `local_id` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps room_master_table at a single row. The
                // value written must equal the first string given to RoomOpenHelper, or a later
                // open rejects the file as a different schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7414a481c3783ce9725edd9bdb394ba1\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `page_info`");
                _db.execSQL("DROP TABLE IF EXISTS `event_info`");
                _db.execSQL("DROP TABLE IF EXISTS `patient_info`");
                _db.execSQL("DROP TABLE IF EXISTS `consult_message_info`");
                _db.execSQL("DROP TABLE IF EXISTS `chat_message`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is set up and before user
                // callbacks run. Code reached from either of them therefore already sees this open
                // connection.
                mDatabase = _db;
                // Prepares the tracker on this connection, so writes to the tables named in
                // createInvalidationTracker can be noticed.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsPageInfo = new HashMap<String, TableInfo.Column>(4);
                // The Column arguments are name, declared type, NOT NULL flag and primary-key
                // position. Position 1 marks id as the first and only key column; 0 means the
                // column is not part of the key.
                _columnsPageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPageInfo.put("cp", new TableInfo.Column("cp", "TEXT", false, 0));
                _columnsPageInfo.put("pp", new TableInfo.Column("pp", "TEXT", false, 0));
                // time is NOT NULL even though cp and pp are not, matching the CREATE statement. A
                // migration that creates time without NOT NULL makes the equals check below fail.
                _columnsPageInfo.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPageInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPageInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPageInfo = new TableInfo("page_info", _columnsPageInfo, _foreignKeysPageInfo, _indicesPageInfo);
                final TableInfo _existingPageInfo = TableInfo.read(_db, "page_info");
                // The comparison looks at column names, types, nullability and key positions. So a
                // migrated page_info whose cp column was created as NOT NULL fails here, even
                // though its data is fine.
                if (! _infoPageInfo.equals(_existingPageInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle page_info(cyvofen.PageInfo).\n"
                            + " Expected:\n" + _infoPageInfo + "\n"
                            + " Found:\n" + _existingPageInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsEventInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsEventInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                // event_info expects cp to be NOT NULL, the reverse of page_info, where cp is
                // nullable.
                _columnsEventInfo.put("cp", new TableInfo.Column("cp", "TEXT", true, 0));
                _columnsEventInfo.put("key", new TableInfo.Column("key", "TEXT", true, 0));
                _columnsEventInfo.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEventInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEventInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventInfo = new TableInfo("event_info", _columnsEventInfo, _foreignKeysEventInfo, _indicesEventInfo);
                final TableInfo _existingEventInfo = TableInfo.read(_db, "event_info");
                if (! _infoEventInfo.equals(_existingEventInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle event_info(cyvofen.EventInfo).\n"
                            + " Expected:\n" + _infoEventInfo + "\n"
                            + " Found:\n" + _existingEventInfo);
                }
                // The map is sized to the ten patient_info columns. Columns are matched by name,
                // not by position, so id can be listed last here and first in another table.
                final HashMap<String, TableInfo.Column> _columnsPatientInfo = new HashMap<String, TableInfo.Column>(10);
                _columnsPatientInfo.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
                _columnsPatientInfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
                _columnsPatientInfo.put("remark_content", new TableInfo.Column("remark_content", "TEXT", false, 0));
                _columnsPatientInfo.put("relation_tag", new TableInfo.Column("relation_tag", "TEXT", false, 0));
                _columnsPatientInfo.put("age", new TableInfo.Column("age", "TEXT", false, 0));
                _columnsPatientInfo.put("person_phrcode", new TableInfo.Column("person_phrcode", "TEXT", false, 0));
                _columnsPatientInfo.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0));
                _columnsPatientInfo.put("person_name", new TableInfo.Column("person_name", "TEXT", false, 0));
                _columnsPatientInfo.put("operate_time", new TableInfo.Column("operate_time", "TEXT", false, 0));
                _columnsPatientInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPatientInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPatientInfo = new HashSet<TableInfo.Index>(1);
                // The unique index on person_phrcode is part of the expected shape. A migration
                // that leaves it out, or makes it non-unique, fails validation.
                _indicesPatientInfo.add(new TableInfo.Index("index_patient_info_person_phrcode", true, Arrays.asList("person_phrcode")));
                final TableInfo _infoPatientInfo = new TableInfo("patient_info", _columnsPatientInfo, _foreignKeysPatientInfo, _indicesPatientInfo);
                final TableInfo _existingPatientInfo = TableInfo.read(_db, "patient_info");
                if (! _infoPatientInfo.equals(_existingPatientInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle patient_info(cyvofen.client.rest.dto.PatientDTO).\n"
                            + " Expected:\n" + _infoPatientInfo + "\n"
                            + " Found:\n" + _existingPatientInfo);
                }
                // Seventeen columns; only is_read and id are NOT NULL, as in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsConsultMessageInfo = new HashMap<String, TableInfo.Column>(17);
                _columnsConsultMessageInfo.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("consult_relation_code", new TableInfo.Column("consult_relation_code", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("sender_code", new TableInfo.Column("sender_code", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("provider_name", new TableInfo.Column("provider_name", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("message_content", new TableInfo.Column("message_content", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("send_time", new TableInfo.Column("send_time", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("provider_code", new TableInfo.Column("provider_code", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("owner_code", new TableInfo.Column("owner_code", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("message_category", new TableInfo.Column("message_category", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("current_business_code", new TableInfo.Column("current_business_code", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
                _columnsConsultMessageInfo.put("portrait_url", new TableInfo.Column("portrait_url", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
                _columnsConsultMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConsultMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConsultMessageInfo = new HashSet<TableInfo.Index>(1);
                // Expects consult_relation_code to stay unique after migration, matching the index
                // that createAllTables builds.
                _indicesConsultMessageInfo.add(new TableInfo.Index("index_consult_message_info_consult_relation_code", true, Arrays.asList("consult_relation_code")));
                final TableInfo _infoConsultMessageInfo = new TableInfo("consult_message_info", _columnsConsultMessageInfo, _foreignKeysConsultMessageInfo, _indicesConsultMessageInfo);
                final TableInfo _existingConsultMessageInfo = TableInfo.read(_db, "consult_message_info");
                if (! _infoConsultMessageInfo.equals(_existingConsultMessageInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle consult_message_info(cyvofen.client.rest.dto.ConsultMessageDTO).\n"
                            + " Expected:\n" + _infoConsultMessageInfo + "\n"
                            + " Found:\n" + _existingConsultMessageInfo);
                }
                // chat_message has 33 columns and no indexes. Only id is NOT NULL, so every other
                // column is declared with the NOT NULL flag false.
                final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(33);
                _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsChatMessage.put("question_id", new TableInfo.Column("question_id", "TEXT", false, 0));
                _columnsChatMessage.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                _columnsChatMessage.put("media_duration", new TableInfo.Column("media_duration", "INTEGER", false, 0));
                _columnsChatMessage.put("creater_name", new TableInfo.Column("creater_name", "TEXT", false, 0));
                _columnsChatMessage.put("message_category", new TableInfo.Column("message_category", "TEXT", false, 0));
                // Names are looked up by exact, case-sensitive match in the column map. Any
                // migration must keep spellings such as outpatient_caregiver_Code and senderName
                // exactly as written here.
                _columnsChatMessage.put("outpatient_caregiver_Code", new TableInfo.Column("outpatient_caregiver_Code", "TEXT", false, 0));
                _columnsChatMessage.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", false, 0));
                _columnsChatMessage.put("creater_code", new TableInfo.Column("creater_code", "TEXT", false, 0));
                _columnsChatMessage.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0));
                _columnsChatMessage.put("push_target_category", new TableInfo.Column("push_target_category", "INTEGER", false, 0));
                _columnsChatMessage.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsChatMessage.put("system_id", new TableInfo.Column("system_id", "INTEGER", false, 0));
                _columnsChatMessage.put("chat_code", new TableInfo.Column("chat_code", "TEXT", false, 0));
                _columnsChatMessage.put("operator_code", new TableInfo.Column("operator_code", "TEXT", false, 0));
                _columnsChatMessage.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0));
                _columnsChatMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
                _columnsChatMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsChatMessage.put("valid_num", new TableInfo.Column("valid_num", "INTEGER", false, 0));
                _columnsChatMessage.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0));
                _columnsChatMessage.put("message_format", new TableInfo.Column("message_format", "TEXT", false, 0));
                _columnsChatMessage.put("operator_name", new TableInfo.Column("operator_name", "TEXT", false, 0));
                _columnsChatMessage.put("is_sender_visible", new TableInfo.Column("is_sender_visible", "INTEGER", false, 0));
                _columnsChatMessage.put("app_code", new TableInfo.Column("app_code", "TEXT", false, 0));
                _columnsChatMessage.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0));
                _columnsChatMessage.put("full_path_content_url", new TableInfo.Column("full_path_content_url", "TEXT", false, 0));
                _columnsChatMessage.put("is_read_detail", new TableInfo.Column("is_read_detail", "INTEGER", false, 0));
                _columnsChatMessage.put("message_level", new TableInfo.Column("message_level", "TEXT", false, 0));
                _columnsChatMessage.put("send_terminal", new TableInfo.Column("send_terminal", "TEXT", false, 0));
                _columnsChatMessage.put("prescription_code", new TableInfo.Column("prescription_code", "TEXT", false, 0));
                _columnsChatMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", false, 0));
                _columnsChatMessage.put("send_status", new TableInfo.Column("send_status", "INTEGER", false, 0));
                _columnsChatMessage.put("local_id", new TableInfo.Column("local_id", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
                final TableInfo _existingChatMessage = TableInfo.read(_db, "chat_message");
                if (! _infoChatMessage.equals(_existingChatMessage)) {
                    throw new IllegalStateException("Migration didn't properly handle chat_message(cyvofen.client.rest.dto.MessageDtO).\n"
                            + " Expected:\n" + _infoChatMessage + "\n"
                            + " Found:\n" + _existingChatMessage);
                }
            }
        }, "7414a481c3783ce9725edd9bdb394ba1", "dfec25fce4dcb7547c7fa0623853c348");
        // The helper configuration reuses the context and database name from Room's configuration
        // and installs the RoomOpenHelper above as its callback. Schema work therefore happens
        // when the helper first opens the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory taken from the configuration decides which concrete SQLite helper is built;
        // this method only supplies the configuration.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only these table names can be observed. They must match the tables created above, and a
        // table added to the schema must also be added here for change notifications to cover it.
        return new InvalidationTracker(this, "page_info","event_info","patient_info","consult_message_info","chat_message");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, since the deletes and VACUUM below can take a while.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes run in one transaction, so if any of them fails, every table keeps
            // its rows.
            super.beginTransaction();
            // DELETE keeps the AUTOINCREMENT counters in sqlite_sequence, so ids keep growing
            // after a clear. For example, if the last page_info row had id 7, the next insert gets
            // 8.
            _db.execSQL("DELETE FROM `page_info`");
            _db.execSQL("DELETE FROM `event_info`");
            _db.execSQL("DELETE FROM `patient_info`");
            _db.execSQL("DELETE FROM `consult_message_info`");
            _db.execSQL("DELETE FROM `chat_message`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back. It sits in finally so the transaction is closed even when a delete
            // throws.
            super.endTransaction();
            // A full checkpoint copies write-ahead-log pages into the main file. The returned
            // cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller still holds an outer
            // transaction, compaction is skipped and the freed pages stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PageDao getPageDao() {
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from building two instances.
        if (_pageDao != null) {
            return _pageDao;
        } else {
            // Locks on the database instance itself, the same monitor the other DAO getters use,
            // so the first creation of different DAOs is also serialized.
            synchronized(this) {
                if(_pageDao == null) {
                    _pageDao = new PageDao_Impl(this);
                }
                return _pageDao;
            }
        }
    }

    @Override
    public EventDao getEventDao() {
        // Same lazy, once-only creation as getPageDao, here for EventDao_Impl.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized(this) {
                if(_eventDao == null) {
                    _eventDao = new EventDao_Impl(this);
                }
                return _eventDao;
            }
        }
    }

    @Override
    public PatientDao getPatientDao() {
        // Same pattern for the patient DAO, whose implementation comes from the imported
        // PatientDao_Impl.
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

    @Override
    public ConsultMessageDao getLatestMessageDao() {
        // Returns the ConsultMessageDao held in _consultMessageDao, built once in the same way as
        // the other DAOs.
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
    public MessageDao getMessageDao() {
        // Same once-only creation for MessageDao_Impl; every call after the first returns the same
        // instance.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDao_Impl(this);
                }
                return _messageDao;
            }
        }
    }
}
