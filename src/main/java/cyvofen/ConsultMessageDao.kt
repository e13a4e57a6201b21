/*
 * Room access to the consult_message_info table: reads come back as RxJava Single values, while
 * inserts, deletes and updates return directly when done.
 */
package cyvofen

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import io.reactivex.Single

import cyvofen.client.rest.dto.ConsultMessageDTO

@Dao
interface ConsultMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(page: ConsultMessageDTO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pages: List<ConsultMessageDTO>)

    @Query("SELECT * FROM consult_message_info order by send_time DESC")
    fun selectAll(): Single<List<ConsultMessageDTO>>

    /**
     * Unlike the sorted query above, this has no ORDER BY, so SQLite decides which rows fill the
     * limit.
     */
    @Query("SELECT * FROM consult_message_info limit :limit")
    fun selectAll(limit: Int): Single<List<ConsultMessageDTO>>

    @Delete
    fun delete(events: List<ConsultMessageDTO>)

    /**
     * The cast makes MAX compare numerically, so ids '9' and '10' yield 10, not 9.
     */
    @Query("SELECT MAX(CAST (message_id as INTEGER)) FROM consult_message_info")
    fun selectMessageByMaxId(): Single<Long>

    @Query("SELECT * FROM consult_message_info WHERE consult_relation_code = :relationCode")
    fun selectByRelationCode(relationCode:String):Single<ConsultMessageDTO>

    /**
     * Returns how many rows matched the entity's primary key.
     */
    @Update
    fun updateMessage(message:ConsultMessageDTO): Int

    /**
     * The pair matches in either role, so swapping providerCode and ownerCode selects the same
     * rows.
     */
    @Query("SELECT * FROM consult_message_info WHERE (provider_code=:providerCode AND owner_code=:ownerCode) OR (provider_code=:ownerCode AND owner_code=:providerCode)")
    fun selectByOwnerCodeAndProviderCode(providerCode: String,ownerCode:String):Single<ConsultMessageDTO>

}
