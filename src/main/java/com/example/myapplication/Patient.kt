/*
 * Stores a patient's name and phrcode, which messages reference.
 */
package com.example.myapplication

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey

/**
 * Unique index rejects duplicate phrcodes and backs the message foreign key.
 */
@Entity(indices = [Index(value = ["phrcode"], unique = true)])
class Patient(val name:String, @ColumnInfo(name = "phrcode")  val phrCode:String){
    @PrimaryKey(autoGenerate = true)
    var id:Int = 0
}
