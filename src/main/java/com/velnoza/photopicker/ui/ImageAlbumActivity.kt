/*
 * Shows the images of the one album named by albumName() and returns the paths of the checked
 * ones. onCreate builds the layout with the color that AlbumActivity saved, and wires the right
 * button to pass the checked paths to goBackToStarter. It also registers an observer and asks for
 * permission. load fetches the album's images and replaces both list and the layout's images on
 * the UI thread. onActivityResult can also replace them with an Album list from a returning
 * screen.
 */
package com.velnoza.photopicker.ui

import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import com.velnoza.photopicker.PermissionCallback
import com.velnoza.photopicker.data.Album
import com.velnoza.photopicker.data.Config
import com.velnoza.photopicker.ext.albumName
import com.velnoza.photopicker.ext.checkPermission
import com.velnoza.photopicker.ext.goBackToStarter
import com.velnoza.photopicker.ext.limit
import com.velnoza.photopicker.layout.PhotoThumbnailLayout
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.setContentView

class ImageAlbumActivity : AppCompatActivity(), PermissionCallback {

    var layout: PhotoThumbnailLayout? = null
    var list: ArrayList<Album>? = null
    private var observer: ContentObserver? = null

    /**
     * load reads DISPLAY_NAME at index 1 and DATA at index 2, so this order must stay.
     */
    val projection: Array<String> = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val limit = limit()
        var color = Config.color;
        // This fixed color is used when Config.color was never set.
        if (color == null) color = "#21CA8A"
        layout = PhotoThumbnailLayout(color, limit, 3, true)
        layout?.setContentView(this)
        layout?.rightButonClick() {
            // cover holds the image path here, because load fills it from DATA; if list is still
            // null, an empty ArrayList is sent.
            val imageList = list?.filter { it.isChecked == true }?.map { it.cover }
            goBackToStarter((imageList ?: ArrayList<String>()) as ArrayList<String>)
        }
        val handler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                when (message.what) {
                    1 -> {
                    }
                }
                return false
            }

        })
        // This runs load on the main thread each time the media store reports a change to the
        // image URI.
        observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                load()
            }
        }
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer)
        checkPermission()
    }

    override fun onDestroy() {
        observer?.let { contentResolver.unregisterContentObserver(it) }
        observer = null
        super.onDestroy()
    }

    fun load() {
        val thumbnailsUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The album name is bound as a selection argument, so only rows whose bucket display name
        // equals albumName() are returned.
        val cursor = applicationContext.contentResolver.query(thumbnailsUri, projection, "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} =?"
                , arrayOf(albumName()), MediaStore.Images.Media.DATE_ADDED)
        val images = ArrayList<Album>(cursor.count)
        cursor.use {
            // As in AlbumActivity, rows sorted by DATE_ADDED ascending are read from the last
            // back, so the newest image comes first.
            if (it.moveToLast()) {
                do {
                    val albumName = it.getString(it.getColumnIndex(projection[1]))
                    val albumImage = it.getString(it.getColumnIndex(projection[2]))
                    images.add(Album(albumName, albumImage))
                } while (it.moveToPrevious())
            }
        }
        runOnUiThread {
            // list is set on the UI thread together with the layout, so the right button's filter
            // works on the same items that are shown.
            list = images
            layout?.images = images
        }
    }

    override fun grant() {
        // Any exception from load is passed to the empty handler and dropped.
        doAsync({ _ -> }) {
            load()
        }
    }

    override fun deny() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no result data, the current list and layout are kept.
        val images = data?.getParcelableArrayListExtra<Album>("images_url") ?: return
        // Replacing list as well as the layout keeps the right button's selection in step with the
        // returned items.
        list = images
        layout?.images = list
    }
}
