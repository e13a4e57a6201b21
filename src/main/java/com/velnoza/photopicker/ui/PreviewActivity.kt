package com.velnoza.photopicker.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.velnoza.photopicker.R
import com.velnoza.photopicker.data.Album
import com.velnoza.photopicker.data.Config
import com.velnoza.photopicker.ext.color
import com.velnoza.photopicker.ext.currentPosition
import com.velnoza.photopicker.ext.goBack
import com.velnoza.photopicker.ext.goBackToStarter
import com.velnoza.photopicker.ext.imagesUrl
import com.velnoza.photopicker.ext.limit
import com.velnoza.photopicker.layout.TitleView

/**
 * Pages through an album's photos from the tapped one. The box below picks or drops the shown
 * photo; "确定" returns the picked paths to the starter, and back returns the list with its picks to
 * the album grid.
 */
class PreviewActivity : AppCompatActivity() {

    private lateinit var images: ArrayList<Album>
    private var limit = 9
    private lateinit var titleView: TitleView
    private lateinit var checkBox: CheckBox
    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        images = imagesUrl()
        limit = limit()

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.BLACK)

        titleView = TitleView(this)
        titleView.setBackgroundColor((Config.color ?: "#21CA8A").color())
        titleView.leftButton { goBack(images) }
        titleView.rightButton("确定") {
            goBackToStarter(ArrayList(images.filter { it.isChecked }.mapNotNull { it.cover }))
        }
        root.addView(titleView)

        pager = ViewPager(this)
        pager.adapter = PhotoPagerAdapter()
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val bottom = FrameLayout(this)
        checkBox = CheckBox(this)
        checkBox.text = "选择"
        checkBox.setTextColor(Color.WHITE)
        checkBox.setOnClickListener { onCheck() }
        bottom.addView(checkBox, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT or Gravity.CENTER_VERTICAL))
        root.addView(bottom, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (50 * resources.displayMetrics.density).toInt()))
        setContentView(root)

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showState()
            }
        })
        pager.currentItem = Math.min(currentPosition(), Math.max(images.size - 1, 0))
        showState()
    }

    override fun onBackPressed() {
        goBack(images)
    }

    private fun onCheck() {
        if (images.isEmpty()) return
        val album = images[pager.currentItem]
        // Same rule as the grid: no more than limit photos.
        if (checkBox.isChecked && images.count { it.isChecked } >= limit) {
            Toast.makeText(this, "您只可以选择${limit}张照片", Toast.LENGTH_SHORT).show()
            checkBox.isChecked = false
            return
        }
        album.isChecked = checkBox.isChecked
        showState()
    }

    private fun showState() {
        val count = images.count { it.isChecked }
        titleView.title = if (images.isEmpty()) "" else "${pager.currentItem + 1}/${images.size}"
        titleView.rightButton(if (count > 0) "确定($count/${Math.min(images.size, limit)})" else "确定")
        checkBox.isChecked = images.isNotEmpty() && images[pager.currentItem].isChecked
    }

    private inner class PhotoPagerAdapter : PagerAdapter() {
        override fun getCount() = images.size

        override fun isViewFromObject(view: View, any: Any) = view === any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(this@PreviewActivity).load(images[position].cover)
                    .placeholder(R.drawable.image_placeholder).into(imageView)
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
    }
}
