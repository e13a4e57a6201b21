package com.velnoza.photopicker.ext

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.velnoza.photopicker.data.Album
import com.velnoza.photopicker.ui.ImageAlbumActivity
import com.velnoza.photopicker.ui.PreviewActivity
import org.jetbrains.anko.intentFor

/**
 * Without the extra the title takes the default green.
 */
fun AppCompatActivity.colors(): String = intent.getStringExtra("color") ?: "#21CA8A"

fun AppCompatActivity.albumName(): String = intent.getStringExtra("album_name")

/**
 * Defaults to 9, the same default as startImageAlbum and startPreview.
 */
fun AppCompatActivity.limit() = intent.getIntExtra("limit", 9)

fun AppCompatActivity.imagesUrl(): ArrayList<Album> = intent.getParcelableArrayListExtra<Album>("images_url")

fun AppCompatActivity.currentPosition() = intent.getIntExtra("position", 0)

/**
 * "result" is passed on so each screen still knows the class that goBackToStarter returns to.
 */
fun AppCompatActivity.startImageAlbum(name: String, limit: Int = 9) = startActivity(intentFor<ImageAlbumActivity>(
        "album_name" to name,
        "limit" to limit,
        "result" to intent.getSerializableExtra("result")
))

fun AppCompatActivity.startPreview(imagesUrl: ArrayList<Album>, limit: Int = 9, currentPosition: Int = 0) = startActivityForResult(intentFor<PreviewActivity>(
        "images_url" to imagesUrl,
        "limit" to limit,
        "position" to currentPosition,
        "result" to intent.getSerializableExtra("result")), 0)

fun AppCompatActivity.goBackToStarter(list: ArrayList<String>) {
    val intent = Intent()
    // "result" must hold a Class, or the cast throws. The two flags reuse the starter instance
    // already in the task and finish the screens above it.
    intent.setClass(this, this.intent.getSerializableExtra("result") as Class<*>)
    intent.putStringArrayListExtra("images", list)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    startActivity(intent)
}

fun AppCompatActivity.goBack(list: ArrayList<Album>) {
    val intent = Intent()
    intent.putParcelableArrayListExtra("images_url", list)
    // Lets the Album parcelables in the extras be unmarshalled.
    intent.setExtrasClassLoader(Album.javaClass.classLoader)
    setResult(Activity.RESULT_OK, intent)
    finish()
}
