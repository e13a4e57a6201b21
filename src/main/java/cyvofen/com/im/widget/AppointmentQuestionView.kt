/*
 * Displays one appointment question: its text, a scrolling row of thumbnail images, the asker's
 * organization and name, and the time it was asked. Child views are looked up once in
 * onFinishInflate, so this view must be inflated from a layout that holds those ids before
 * showQuestion is called. Each showQuestion call rebuilds the image row with Anko and passes taps
 * back through the supplied callback as the URL list and the tapped index.
 */
package cyvofen.com.im.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import java.text.SimpleDateFormat
import java.util.Locale

import org.jetbrains.anko.UI
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.wrapContent

import cyvofen.com.im.R
import cyvofen.com.im.entity.AppointmentQuestionDetail

class AppointmentQuestionView : BaseQuestionView {
    /**
     * The portrait drawable is shown while loading, for an empty URL and on failure; images are
     * cached on disk only and decoded as RGB_565.
     */
    private val imagesOptions: DisplayImageOptions by lazy {
        DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_doctor_portrait)//url为空的时候显示的图片
                .showImageOnFail(R.drawable.icon_doctor_portrait)//加载失败 显示图片
                .showImageOnLoading(R.drawable.icon_doctor_portrait)//加载时显示图片
                .cacheOnDisk(true)//设置下载的图片是否缓存在磁盘中
                .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
    }
    private val imageLoader: ImageLoader by lazy { ImageLoader.getInstance() }
    private lateinit var contentView: TextView
    private lateinit var galleryView: HorizontalScrollView
    private lateinit var orgNameView: TextView
    private lateinit var nameView: TextView
    private lateinit var dateView: TextView

    /**
     * The shorter constructors delegate here with null attrs and a style of 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Fills the lateinit fields; reading any of them earlier throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentView = findViewById(R.id.content) as TextView
        galleryView = findViewById(R.id.gallery) as HorizontalScrollView
        orgNameView = findViewById(R.id.org_name) as TextView
        nameView = findViewById(R.id.name) as TextView
        dateView = findViewById(R.id.date) as TextView
    }

    fun showQuestion(question: AppointmentQuestionDetail, onItemClick: (imageUrls: ArrayList<String>, currentItem: Int) -> Unit) {
        contentView.text = question.askContent
        // A HorizontalScrollView takes only one direct child, so the old row is removed before the
        // new one is added.
        if (galleryView.childCount > 0) {
            galleryView.removeAllViews()
        }
        galleryView.addView(context.UI {
            linearLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                padding = dip(8)
                // Sorts picArr in place by seq, so index i in the callback matches the i-th
                // thumbnail and URL.
                question.picArr.sortBy { it.seq }
                val imageUrls: List<String> = question.picArr.map { it.picUrl }
                question.picArr.forEachIndexed { index, pictureInfo ->
                    imageView {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // Taps report the full picUrl list, while the thumbnails load
                        // thumbnailUrl.
                        onClick { onItemClick.invoke(imageUrls as ArrayList<String>, index) }
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        // Fixed size in raw pixels; only the gap between images is converted from
                        // dip.
                        params.width = 140
                        params.height = 100
                        // Only images after the first get a left gap, so the row starts at the 8dp
                        // padding.
                        if (index > 0) {
                            params.leftMargin = dip(8)
                        }
                        layoutParams = params
                        imageLoader.displayImage(pictureInfo.thumbnailUrl, this, imagesOptions)
                    }
                }
            }
        }.view)
        orgNameView.text = question.askPersonOrgName
        nameView.text = question.askPersonName
        // Example: a time of 7 March, 14:05 is shown as "03-07 14:05", without the year.
        dateView.text = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(question.askTime)
    }
}
