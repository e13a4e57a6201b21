/*
 * Builds a grid of tappable menu buttons, each a TextView with its icon drawn above its label.
 * setMenuItems falls back to two built-in entries when given none, sorts the entries by btnSeq,
 * splits them into rows with groupListByQuantity, and adds one horizontal row layout per chunk.
 * Each cell gets its icon either from a local resource or, when btnIcon is set, asynchronously
 * through ImageLoader. Taps go to the lambda stored by setOnMenuClickListener, which must be set
 * before the first click.
 */
package cyvofen.com.im.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import java.util.ArrayList

import org.jetbrains.anko.UI
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

import cyvofen.com.im.R
import cyvofen.com.im.entity.MenuItemEntity

class ImInputMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val imageLoader by lazy { ImageLoader.getInstance() }
    /**
     * Shared by every remote icon load; images are cached in memory and on disk, so repeated menus
     * reuse them.
     */
    private val options by lazy {
        DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_image_load_fail)
                .showImageOnFail(R.drawable.bg_image_load_fail)
                .showImageOnLoading(R.drawable.bg_image_downloading)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)// 减小位图的尺寸
                .build()
    }
    /**
     * Read only inside a cell's click handler, so a tap before setOnMenuClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onMenuClick: (MenuItemEntity) -> Unit

    private var maxRows = 2
    private var maxColumns = 4

    /**
     * Rows stack vertically; the grid limits come from XML attributes and fall back to 2 rows and
     * 4 columns.
     */
    init {
        orientation = LinearLayout.VERTICAL

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImInputMenuView)

        maxRows = typedArray.getInteger(R.styleable.ImInputMenuView_menu_view_max_rows, 2)
        maxColumns = typedArray.getInteger(R.styleable.ImInputMenuView_menu_view_max_columns, 4)

        typedArray.recycle()
    }

    fun setOnMenuClickListener(onMenuClick: (MenuItemEntity) -> Unit) {
        this.onMenuClick = onMenuClick
    }

    /**
     * Clears the old cells first, so each call replaces the whole grid.
     */
    fun setMenuItems(items: ArrayList<MenuItemEntity>?) {
        removeAllViews()
        val local = if (items == null || items.isEmpty()) {
            arrayListOf(
                    MenuItemEntity("照相", "", "PHOTO", 1, R.drawable.camera),
                    MenuItemEntity("相册", "", "ALBUM", 2, R.drawable.photo)
            )
        } else {
            items
        }


        // Sorts in place, so a non-empty list passed in is reordered for the caller too.
        if (local.size > 1)
            local.sortBy { it.btnSeq }

        val rows = groupListByQuantity(local, maxColumns)

        rows.orEmpty().forEachIndexed { index, row ->
            val rowLayout = context.UI {
                linearLayout {
                    // Each cell has weight 1, so a short last row keeps full-width columns: with 4
                    // columns, a row of 3 items leaves the fourth quarter empty.
                    weightSum = maxColumns.toFloat()
                    row.forEach { item ->
                        addView(createColumnLayout(item))
                    }
                    lparams {
                        width = matchParent
                        // Only rows after the first get a top gap.
                        if (index > 0) {
                            topMargin = dip(8)
                        }
                    }
                }
            }.view
            addView(rowLayout)
        }

    }

    /**
     * Creates a single cell whose width comes from its layout weight; its icon may show up after
     * this returns.
     */
    fun createColumnLayout(menuItemEntity: MenuItemEntity): TextView {
        lateinit var lp: ImageLoadingListener
        val button = context.UI {
            textView {
                layoutParams = LinearLayout.LayoutParams(0, wrapContent, 1.0f)
                gravity = Gravity.CENTER
                textColor = resources.getColor(R.color.color_text_gray)
                textSizeDimen = R.dimen.size_text_caption
                text = menuItemEntity.btnContent
                compoundDrawablePadding = dip(4)
                isClickable = true

                onClick {
                    onMenuClick(menuItemEntity)
                }
            }
        }.view as TextView

        // A non-empty btnIcon is treated as a URI to download; otherwise the resource id in icon
        // is used.
        if (menuItemEntity.btnIcon.isNotEmpty()) {
            lp = object : ImageLoadingListener {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    val drawable = BitmapDrawable(resources, loadedImage)
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // image's own size.
                    drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    button.setCompoundDrawables(null, drawable, null, null)
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {

                }

                // If loading fails or is cancelled, the cell keeps only its label.
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {

                }
            }
            imageLoader.loadImage(menuItemEntity.btnIcon, options, lp)
        } else {
            val drawable = resources.getDrawable(menuItemEntity.icon)
            drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            button.setCompoundDrawables(null, drawable, null, null)
        }
        return button
    }
}

/**
 * Returns null for an empty list; quantity must be positive, because with zero i never advances
 * and the loop never ends.
 */
internal fun groupListByQuantity(data: ArrayList<MenuItemEntity>, quantity: Int): ArrayList<ArrayList<MenuItemEntity>>? {
    if (data.isEmpty()) {
        return null
    }

    val list = ArrayList<ArrayList<MenuItemEntity>>()

    val size = data.size

    var i = 0
    while (i < size) {
        i += quantity
        // i is advanced first, then the chunk ends at i clamped to size: 7 items with quantity 4
        // yield chunks of 0 to 4 and 4 to 7.
        val subList = data.subList(i - quantity, if (i > size) size else i)
        // Copies each chunk, so later changes to data do not affect the rows.
        list.add(ArrayList(subList))
    }
    return list
}
