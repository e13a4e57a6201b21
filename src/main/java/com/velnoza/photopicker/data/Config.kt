package com.velnoza.photopicker.data

/**
 * The title colour that AlbumActivity was opened with, for the screens it opens.
 */
object Config {
    var color: String? = null
}
