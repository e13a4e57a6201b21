/*
 * Inserts patients; a duplicate phrcode makes the insert throw.
 */
package com.example.myapplication

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert

@Dao
interface PatientDao{
    @Insert
    fun insert(patient:Patient)
}
