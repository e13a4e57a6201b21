/*
 * Stores a message's text linked to a patient by phrcode.
 */
package com.example.myapplication

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.PrimaryKey

/**
 * Inserting fails unless a Patient row already holds the same phrcode.
 */
@Entity(foreignKeys =[ForeignKey(entity = Patient::class, parentColumns = ["phrcode"],childColumns = ["phrcode"] )])
data class ConsultMessage(val content:String, @ColumnInfo(name = "phrcode")  val phrCode:String){
    @PrimaryKey(autoGenerate = true)
    var id:Int = 0
}
