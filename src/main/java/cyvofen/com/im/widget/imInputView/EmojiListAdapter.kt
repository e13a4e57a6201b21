/*
 * Adapter for a picker of emoji images. setItems replaces the held list and redraws every cell,
 * and each cell is an ImageView built in code. Binding decodes the emoji's image file and sets a
 * click that sends that emoji through onClick. onClick lives in the companion object, so every
 * adapter instance publishes to the same transmitter.
 */
package cyvofen.com.im.widget.imInputView

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView

import io.reactivex.Observable

import cyvofen.xkchat.view.RxTransmitter

/**
 * 表情列表适配器：每格一张表情图片，点击后经 onClick 发出该表情
 */
class EmojiListAdapter(val context: Context) : RecyclerView.Adapter<EmojiListAdapter.ViewHolder>() {

    private val items = ArrayList<EmojiEntity>()

    fun setItems(items: List<EmojiEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = context.resources.displayMetrics.density
        // Sizes are given in dp and turned into pixels: at density 2 a cell is 88 px tall with 16
        // px of padding on each side.
        val padding = (8 * density).toInt()
        val imageView = ImageView(context)
        imageView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt())
        imageView.setPadding(padding, padding, padding, padding)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return ViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Same image file that EmojiDataUtil.setMap records for this emoji.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile("${EmojiDataUtil.getEmojiFolderPath(context)}images/${item.image}"))
        holder.imageView.contentDescription = item.text
        holder.imageView.setOnClickListener { onClick.bind(Observable.just(item)) }
    }

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    companion object {
        /**
         * 被点击的表情
         */
        val onClick = RxTransmitter<EmojiEntity>()
    }
}
