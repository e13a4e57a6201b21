/*
 * Room access to the patient_info table: queries return RxJava Singles that run on subscription,
 * while inserts and deletes run synchronously, so callers must keep them off the main thread.
 */
package cyvofen.client.rest.dto

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single

@Dao
interface PatientDao {
    @Query("SELECT * FROM patient_info ORDER BY operate_time DESC")
    fun selectAll(): Single<List<PatientDTO>>

    /**
     * Same newest-first ordering, capped at limit rows.
     */
    @Query("SELECT * FROM patient_info ORDER BY operate_time DESC limit :limit")
    fun selectAll(limit: Int): Single<List<PatientDTO>>


    /**
     * The Single signals an error rather than emitting null when no row matches.
     */
    @Query("SELECT * FROM patient_info WHERE person_phrcode == :patientCode")
    fun selectOne(patientCode: String): Single<PatientDTO>

    @Delete
    fun delete(events: List<PatientDTO>)

    /**
     * REPLACE overwrites any row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pages: List<PatientDTO>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOneItem(page: PatientDTO)

    @Query("SELECT photo_url FROM patient_info WHERE person_phrcode = :id")
    fun selectPortrait(id: String): Single<String>
}
