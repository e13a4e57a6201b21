/*
 * Parses hex color strings into Android color ints, and gives views a fixed set of colors.
 */
package com.velnoza.photopicker.ext

import android.graphics.Color
import android.view.View

fun String.color() = Color.parseColor(this)

fun View.green() = Color.parseColor("#21CA8A")

fun View.white() = Color.parseColor("#FFFFFF")

fun View.black() = Color.parseColor("#CA000000")

fun View.pureBlack() = Color.parseColor("#000000")
