package com.velnoza.photopicker.ext

import android.util.Log

fun log(msg: String) {
    // Debug level, empty tag.
    Log.d("", msg)
}

// Debug blocks are not run.
inline fun debug(block: () -> Unit) {
}
