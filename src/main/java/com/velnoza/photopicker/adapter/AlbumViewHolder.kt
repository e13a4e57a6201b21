/*
 * Holds references to a cell's image, label and checkbox, looked up by the numeric IDs that
 * AlbumAdapter assigns.
 */
package com.velnoza.photopicker.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

/**
 * The item view must be non-null, and each field is null when the layout has no child with that
 * ID.
 */
class AlbumViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    var photoView:ImageView?=itemView?.findViewById(IMAGE_ID)
    var textView:TextView?=itemView?.findViewById(TEXT_ID)
    var alphaView:View?=itemView?.findViewById(VIEW_ALPHA)
    var selectView:View?=itemView?.findViewById(VIEW_SELECT)
    var checkboxView:CheckBox?=itemView?.findViewById(CHECKBOX_ID)
}
