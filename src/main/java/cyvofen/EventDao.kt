/*
 * Room access to event_info rows: inserts replace a row on key conflict, deletes match rows by
 * primary key, and reads return RxJava Single lists.
 */
package cyvofen

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import io.reactivex.Single

@Dao
interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(page: EventInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pages: List<EventInfo>)

    @Delete
    fun deleteEvents(events: List<EventInfo>)

    @Query("SELECT * FROM event_info")
    fun getAllEvents(): Single<List<EventInfo>>

    /**
     * There is no ORDER BY, so SQLite decides which rows fall within the limit.
     */
    @Query("SELECT * FROM event_info limit :limit")
    fun getAllEvents(limit: Int): Single<List<EventInfo>>

}
