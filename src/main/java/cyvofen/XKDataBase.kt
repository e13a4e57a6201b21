/*
 * A Room database for pages, events, patients and messages, kept as one shared instance in the
 * companion field db. The no-argument getInstance opens the file "xk_db.db". getInstance(id) opens
 * "_<id>.db" and records id in phrCode, closing and reopening whenever a different id is asked
 * for. Both overloads read and write the same field, so whichever file was opened last is what
 * either one returns.
 */
package cyvofen

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase

import cyvofen.client.rest.dto.ConsultMessageDTO
import cyvofen.client.rest.dto.MessageDtO
import cyvofen.client.rest.dto.PatientDTO
import cyvofen.client.rest.dto.PatientDao
import cyvofen.com.im.Initialization

/**
 * At version 2 with destructive fallback, Room drops and recreates the tables when the stored
 * schema version differs and no migration is supplied.
 */
@Database(entities = [PageInfo::class, EventInfo::class, PatientDTO::class, ConsultMessageDTO::class, MessageDtO::class], version = 2)
abstract class XKDataBase : RoomDatabase() {

    abstract fun getPageDao(): PageDao

    abstract fun getEventDao(): EventDao

    abstract val patientDao: PatientDao

    abstract val latestMessageDao: ConsultMessageDao

    abstract fun getMessageDao(): MessageDao

    /**
     * Id of the open per-user file; only getInstance(id) sets it, so it stays null for "xk_db.db".
     */
    var phrCode: String? = null

    companion object{

        var db:XKDataBase? = null

        /**
         * Both overloads synchronize on the companion object, so opening, closing and swapping db
         * never interleave.
         */
        @Synchronized
        fun getInstance(): XKDataBase {
            if (db == null) {
                db = Room.databaseBuilder(
                        Initialization.getInstance().context,
                        XKDataBase::class.java, "xk_db.db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addCallback(object : RoomDatabase.Callback() {
                            // Only calls super, so a new database starts with empty tables.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                            }
                        })
                        .build()
            }
            return db!!
        }

        /**
         * Returns the database of the given user, reopening it when the user changed.
         */
        @Synchronized
        fun getInstance(id: String): XKDataBase {
            // For example, getInstance("a") opens "_a.db", and a second getInstance("a") returns
            // the same object.
            if (db == null) {
                db = Room.databaseBuilder(
                        Initialization.getInstance().context,
                        XKDataBase::class.java, "_$id.db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addCallback(object : RoomDatabase.Callback() {
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                            }
                        })
                        .build()
                (db as XKDataBase).phrCode = id
            } else if ((db as XKDataBase).phrCode != id) {
                (db as XKDataBase).close()
                db = Room.databaseBuilder(
                        Initialization.getInstance().context,
                        XKDataBase::class.java, "_$id.db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addCallback(object : RoomDatabase.Callback() {
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                            }
                        })
                        .build()
                (db as XKDataBase).phrCode = id
            }

            return db!!
        }
    }
}
