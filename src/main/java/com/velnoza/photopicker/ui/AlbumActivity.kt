/*
 * Shows the device's image albums as thumbnails, one entry per media-store bucket. onCreate builds
 * the layout, saves the color in Config for ImageAlbumActivity to reuse, registers a content
 * observer and asks for permission. A granted result leads to grant, which runs load in the
 * background. load queries the media store, builds an Album from each bucket's name and an image
 * path, and hands the list to the layout on the UI thread. The observer reruns load when images
 * change, and onDestroy unregisters it.
 */
package com.velnoza.photopicker.ui

import android.Manifest
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.velnoza.photopicker.PermissionCallback
import com.velnoza.photopicker.data.Album
import com.velnoza.photopicker.data.Config
import com.velnoza.photopicker.ext.checkPermission
import com.velnoza.photopicker.ext.colors
import com.velnoza.photopicker.ext.isGranted
import com.velnoza.photopicker.ext.limit
import com.velnoza.photopicker.layout.PhotoThumbnailLayout
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.setContentView

class AlbumActivity : AppCompatActivity(), PermissionCallback {

    var layout: PhotoThumbnailLayout? = null
    var list: ArrayList<Album>? = null
    private var observer: ContentObserver? = null
    /**
     * Column order matters, because load reads the album name at index 1 and the image path at
     * index 2.
     */
    private val projection: Array<String> = arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = PhotoThumbnailLayout(colors(), limit())
        layout?.setContentView(this)
        Config.color = colors()
        val handler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                when (message.what) {
                    1 -> {
                    }
                }
                return false
            }

        })
        // The handler was created on the main thread, so onChange and the load it calls run there,
        // not in the background as they do through grant.
        observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // Without the storage permission the media store refuses the query, so nothing is
                // reloaded.
                if (ContextCompat.checkSelfPermission(this@AlbumActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) load()
            }
        }
        // With notifyForDescendants false, only changes reported for this URI or its ancestors
        // reach the observer.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer)
        checkPermission()
    }

    override fun onDestroy() {
        observer?.let { contentResolver.unregisterContentObserver(it) }
        observer = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 110 is handled, and any other code is ignored.
            110 -> {
                if (isGranted(permissions, grantResults)) {
                    grant()
                } else {
                    deny()
                }
            }
        }
    }

    override fun grant() {
        // load runs off the main thread, and any exception it throws goes to the empty handler
        // lambda and is dropped.
        doAsync({ exception -> }) {
            load()
        }
    }

    override fun deny() {
    }

    fun load() {
        val thumbnailsUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // the selection closes the WHERE clause early so rows are grouped by album
        val cursor = contentResolver.query(thumbnailsUri, projection, "0=0) group by (bucket_id", null, MediaStore.Images.Media.DATE_ADDED)
        val list = ArrayList<Album>(cursor.count)
        cursor.use {
            // The cursor is sorted by DATE_ADDED ascending, so walking from last to first lists
            // the newest first; dates 10, 20 and 30 give albums in the order 30, 20, 10.
            if (it.moveToLast()) {
                do {
                    val albumName = it.getString(it.getColumnIndex(projection[1]))
                    val albumImage = it.getString(it.getColumnIndex(projection[2]))
                    list.add(Album(albumName, albumImage))
                } while (it.moveToPrevious())
            }
        }
        // The layout is touched only on the UI thread, since load usually runs in the background.
        runOnUiThread {
            layout?.images = list
        }
    }

}
