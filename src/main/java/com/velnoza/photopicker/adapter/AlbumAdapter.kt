/*
 * Builds the grid cells for a list of Album items, and each cell is a square whose side is the
 * screen width divided by spanCount. With spanCount 2, a cell shows the album name, and tapping it
 * opens that album by name. With spanCount 3, the name is hidden and a checkbox is added, while
 * tapping the cell opens a preview at that position. onBindViewHolder stores the position in view
 * tags, so the click handlers built once per holder in onCreateViewHolder can look up the current
 * item.
 */
package com.velnoza.photopicker.adapter

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.velnoza.photopicker.R
import com.velnoza.photopicker.data.Album
import com.velnoza.photopicker.ext.color
import com.velnoza.photopicker.ext.startImageAlbum
import com.velnoza.photopicker.ext.startPreview
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * Numeric view IDs that AlbumViewHolder uses to find the child views created here.
 */
val IMAGE_ID=1
val TEXT_ID=2
val VIEW_ALPHA=3
val VIEW_SELECT=4
val CHECKBOX_ID=5

class AlbumAdapter(val limit: Int = 9,val spanCount:Int=2) : RecyclerView.Adapter<AlbumViewHolder>() {

    var album: ArrayList< Album>? = null
    /**
     * Receives the selected count and the maximum selectable count, and does nothing until
     * replaced through invoke, e.g. adapter { selected, max -> ... }.
     */
    var op:(Int,Int)->Unit={int:Int,int1:Int->}
    operator fun invoke(op:(Int,Int)->Unit){
        this.op=op
    }

    override fun getItemCount() = album?.size ?: 0

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        holder.textView?.text = album?.get(position)?.name
        // The tags hold the bound position, because the click listeners are created once per
        // holder and must read whichever item is bound now.
        holder.itemView?.tag=position
        holder.checkboxView?.tag=position

        Glide.with(holder.textView?.context).load(album?.get(position)?.cover).asBitmap()
                .placeholder(R.drawable.image_placeholder).centerCrop().into(holder.photoView)
        // Restores the check state from the model, since a recycled holder keeps the previous
        // item's checkbox state.
        holder.checkboxView?.isChecked=album?.get(position)?.isChecked?:false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val context = parent.context
        var size:Int
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.let {
            val outMetrics = DisplayMetrics()
            it.getMetrics(outMetrics)
            // Side of each square cell, e.g. a 1080 px wide screen with spanCount 3 gives 360 px.
            size=outMetrics.widthPixels/spanCount
        }
        var itemView=context.frameLayout {
            lparams(width= matchParent,height = wrapContent){
                padding=dip(1)
            }
            imageView {
                id= IMAGE_ID
                scaleType=ImageView.ScaleType.CENTER_CROP
            }.lparams(width = size, height = size)
            textView {
                id= TEXT_ID
                lines=1
                ellipsize=TextUtils.TruncateAt.END
                backgroundColor="#99FFFFFF".color()
                gravity=Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                if (spanCount==3){
                    visibility=View.GONE
                }
            }.lparams(width= matchParent,height = wrapContent) {
                padding=dip(2)
                gravity=Gravity.BOTTOM
            }
            if (spanCount==3){
                checkBox {
                    id= CHECKBOX_ID
                   onClick {
                       // This count is read from the model before the current click is written
                       // back to it. If the count is at the limit, a newly checked box is
                       // unchecked and nothing is reported, so with limit 9 a tenth tap reverts.
                       // Unchecking one of nine passes through, because the box is already
                       // unchecked.
                       val size=album?.filter {it.isChecked }?.size?:0

                       // Undo the check once the selection limit is reached
                       if (size==limit){
                           if ((it as CheckBox).isChecked){
                               Toast.makeText(context,"您只可以选择${limit}张照片",Toast.LENGTH_SHORT).show()
                               (it as CheckBox).isChecked=false
                               return@onClick

                       }
                        }

                       // Writes the box state into the item at the tagged position, then reports
                       // the counts. The reported maximum is the smaller of the list size and the
                       // limit, so 5 photos with limit 9 report 5.
                       album?.let { list ->

                          list[it?.tag as Int]?.isChecked=(it as CheckBox).isChecked
                       }
                       // Report selected count and maximum selectable count
                       op(album?.filter { it.isChecked }?.size?:0,Math.min(album?.size?:limit,limit))

                   }
                }.lparams {
                    gravity=Gravity.RIGHT or Gravity.TOP
                }
            }
        }
        itemView.onClick {

            // spanCount 2 opens the album by name, using "empty" when the name is missing, but
            // only from an AppCompatActivity. Any other spanCount casts the context directly and
            // opens the preview at the tagged position.
            when(spanCount){
                2->{
                    if (context is AppCompatActivity) {
                        context.startImageAlbum(album?.get(it?.tag as Int)?.name?:"empty",limit)
                    }
                }
                else->{
                    (context as AppCompatActivity).startPreview(album as ArrayList<Album>,limit,it?.tag as Int)
                }
            }

        }
        return AlbumViewHolder(itemView)
    }

}
