/*
 * Builds a full-screen vertical layout with a colored title bar above a grid of album items, and
 * keeps references to the recycler view and the title view. The adapter gets the limit and span
 * count, and its callback relabels the right button with the selected and total counts. Assigning
 * images pushes the list into the adapter and refreshes it, so createView must run first.
 */
package com.velnoza.photopicker.layout

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.velnoza.photopicker.adapter.AlbumAdapter
import com.velnoza.photopicker.data.Album
import com.velnoza.photopicker.ext.color
import com.velnoza.photopicker.ext.titleView

import java.util.ArrayList

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

class PhotoThumbnailLayout(
        val color: String = "#21CA8A",
        val limit: Int = 9,
        var spanCount: Int = 2,
        var hasPreview: Boolean = false
): AnkoComponent<AppCompatActivity> {
    var recyclerview : RecyclerView? = null
    var images : ArrayList<Album>? =null
        set(value) {
            (recyclerview?.adapter as AlbumAdapter).album = value
            recyclerview?.adapter?.notifyDataSetChanged()
        }

    var titleView : TitleView? = null
    override fun createView(ui: AnkoContext<AppCompatActivity>): View  = with(ui){
        // 写界面布局
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            titleView = titleView {
                backgroundColor = color.color()
                rightButton?.text = "确定"

            }

            recyclerview = recyclerView {
                // spanCount is read only here, so changing it after createView does not change the
                // grid.
                layoutManager = GridLayoutManager(ctx, spanCount)
                adapter = AlbumAdapter(limit, spanCount)
                // Show the selected/total count on the confirm button
                (adapter as AlbumAdapter).invoke { p, t ->
                    (titleView as TitleView).rightButton(if (p > 0) "确定($p/${t})" else "确定")
                }
            }.lparams(width = matchParent, height = matchParent)


        }
    }



    /**
     * Sets op as the right button's click handler; titleView is null until createView runs, so
     * calls made before that do nothing.
     */
    fun rightButonClick(op: (View)->Unit){
        titleView?.rightButton(op)
    }
}
