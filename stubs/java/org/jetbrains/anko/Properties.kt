// Stand-in for Anko (org.jetbrains.anko): dimension helpers (dip, sp, matchParent, wrapContent)
// and the view property helpers (padding, margin, colours, resources, lines, text size).
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun View.sp(value: Int): Int = context.sp(value)

var View.padding: Int
    get() = paddingLeft
    set(v) = setPadding(v, v, v, v)

var View.horizontalPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, v, paddingBottom)

var View.verticalPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, v)

var ViewGroup.MarginLayoutParams.margin: Int
    get() = leftMargin
    set(v) = setMargins(v, v, v, v)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

/** Write-only: a view does not keep the resource id it was given. */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(v) = setBackgroundResource(v)

/** Write-only: a view does not keep the resource id it was given. */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(v) = setImageResource(v)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var TextView.hintTextColor: Int
    get() = currentHintTextColor
    set(v) = setHintTextColor(v)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(context.resources.getColorStateList(colorId, context.theme))

/** Write-only: sets the text colour from a colour resource. */
@set:JvmName("setTextColorResourceProperty")
var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("textColorResource has no getter")
    set(v) = setTextColorResource(v)

/** Write-only: makes the view exactly this many lines tall. */
var TextView.lines: Int
    get() = throw UnsupportedOperationException("lines has no getter")
    set(v) = setLines(v)

/** Write-only: sets the text size from a dimension resource. */
var TextView.textSizeDimen: Int
    get() = throw UnsupportedOperationException("textSizeDimen has no getter")
    set(v) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(v))

