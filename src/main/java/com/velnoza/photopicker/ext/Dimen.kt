/*
 * Gives the title text size in pixels, scaled from 20sp.
 */
package com.velnoza.photopicker.ext

import android.view.View
import org.jetbrains.anko.sp

fun View.text_title_size() = sp(20).toFloat()
