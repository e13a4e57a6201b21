/*
 * Checks the write-external-storage permission for an activity. If it is already granted, an
 * activity that implements PermissionCallback is told through grant(); otherwise a request starts
 * with code 110. isGranted reads the arrays that a permission result delivers.
 */
package com.velnoza.photopicker.ext

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import com.velnoza.photopicker.PermissionCallback

@SuppressLint("NewApi")
fun AppCompatActivity.checkPermission() {
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {

        if (this is PermissionCallback) {
            this.grant()

        }
    } else {
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 110)
    }
}
fun AppCompatActivity.isGranted(permissions: Array<out String>, grantResults: IntArray):Boolean {

    // Only the first grant result decides, and an empty permissions array gives false.
    return if(permissions.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED ) true else false
}
