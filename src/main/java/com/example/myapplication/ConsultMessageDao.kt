/*
 * Reads patient names paired with message text and inserts messages.
 */
package com.example.myapplication

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Single

@Dao
interface ConsultMessageDao{
    /**
     * Patients without messages give no rows; each message gives one.
     */
    @Query("SELECT name, content from patient INNER JOIN consultmessage ON Patient.phrcode == ConsultMessage.phrcode")
    fun getAllMessages() : Single<List<InnerJoinResult>>

    @Insert
    fun insertMessage(message:ConsultMessage)
}
