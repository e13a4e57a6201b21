/*
 * Renders an incoming free-consultation message row with its time, sender portrait, request title,
 * content text and a picture count. The count and its icon appear only when the structured payload
 * says the message has pictures. Child views are looked up lazily by id on first use, so showView
 * must run only after the layout is inflated. Row clicks are forwarded to whichever
 * OnMessageClickListener is stored at the moment of the click.
 */
package cyvofen.com.im.adapter.items

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer

import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.adapter.items.base.BasePortraitMessageItemView
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener
import cyvofen.com.im.entity.Message

class LeftFreeConsultMessageItemView(context: Context, attrs: AttributeSet) : BasePortraitMessageItemView(context, attrs) {
    var onMessageClickListener: OnMessageClickListener? = null

    /**
     * Resolved by id on first access, which must come after inflation; the same holds for cnt,
     * content and picCnt below.
     */
    val request_message: TextView by lazy {
        findViewById<TextView>(R.id.request_message)
    }

    val cnt: TextView by lazy {
        findViewById<TextView>(R.id.cnt)
    }

    val content: TextView by lazy {
        findViewById<TextView>(R.id.content)
    }

    val picCnt: ImageView by lazy {
        findViewById<ImageView>(R.id.pic_cnt)
    }

    var options: DisplayImageOptions? = DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.rx).showImageOnFail(R.drawable.rx)
            .showImageOnLoading(R.drawable.rx).cacheOnDisk(true)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(RoundedBitmapDisplayer(90)).build()

    override fun showView(message: Message?) {
        this.showTime(message)

        // A null or empty imgUrl both fall back to the portrait from Service.getOptPersonPortrait,
        // and only a non-empty url is shown.
        if (message?.imgUrl != null) {
            if (message.imgUrl!!.isEmpty()) {
                this.showPortrait(Service.getOptPersonPortrait(context))
            } else {
                this.showPortrait(message.imgUrl!!)
            }
        } else {
            this.showPortrait(Service.getOptPersonPortrait(context))
        }

        request_message.text = message?.structType?.title
        // Comparing with true treats a missing structType or a null flag as having no pictures,
        // which hides both the icon and the count.
        if (message?.structType?.isHasPic == true) {
            picCnt.visibility = View.VISIBLE
            cnt.visibility = View.VISIBLE
        } else {
            picCnt.visibility = View.GONE
            cnt.visibility = View.GONE
        }
        cnt.text = message?.structType?.picCnt.toString()
        content.text = message?.structType?.content
        // The lambda reads onMessageClickListener at click time, so a listener stored after
        // showView still receives the message. Each call replaces the previous view click handler.
        this.setOnClickListener {
            onMessageClickListener?.onMessageClick(message)
        }
    }

    /**
     * Only stores the listener; the view-level click handler that calls it is installed by
     * showView.
     */
    fun setOnClickListener(onMessageClickListener: OnMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener
    }
}
