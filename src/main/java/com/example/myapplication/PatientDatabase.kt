/*
 * Declares the Room database over patients and messages and builds it through getInstance.
 */
package com.example.myapplication

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(entities = [Patient::class, ConsultMessage::class], version = 1 )
abstract class PatientDatabase : RoomDatabase(){
    abstract val patientDao : PatientDao
    abstract val consultMessageDao : ConsultMessageDao

}

/**
 * Each call builds a new database object over mine.db; main-thread queries are allowed.
 */
fun getInstance(context: Context) :PatientDatabase{
    return Room.databaseBuilder(context, PatientDatabase::class.java, "mine.db").allowMainThreadQueries().build()
}
