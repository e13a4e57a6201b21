/*
 * Shows a left-side chat message for a return-visit request: the time, the sender's portrait, the
 * title, an optional picture icon with its count, and the content, all read from
 * message.structType. Each call to showView rebinds every field and sets each visibility, so the
 * view can be reused for another message. Taps go through a handler that looks up
 * onMessageClickListener at click time, so that listener can be stored before or after binding.
 */
package cyvofen.com.im.adapter.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.adapter.items.base.BasePortraitMessageItemView
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener
import cyvofen.com.im.entity.Message

class LeftReturnVisitMessageItemView : BasePortraitMessageItemView {

    val request_message: TextView by lazy { findViewById<TextView>(R.id.request_message) }
    val cnt: TextView by lazy { findViewById<TextView>(R.id.cnt) }
    val content: TextView by lazy { findViewById<TextView>(R.id.content) }
    /**
     * Looked up by id on first access and cached after that, so the layout must already be
     * inflated.
     */
    val picCnt: ImageView by lazy { findViewById<ImageView>(R.id.pic_cnt) }
    var onMessageClickListener: OnMessageClickListener? = null

    var options: DisplayImageOptions? = null


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    override fun showView(message: Message?) {
        showTime(message)

        // A null or empty imgUrl falls back to the portrait given by Service.getOptPersonPortrait.
        if (message?.imgUrl != null) {
            val url = message.imgUrl
            if (url != null && url.isNotEmpty()) {
                showPortrait(url)
            } else {
                showPortrait(Service.getOptPersonPortrait(context))
            }

        } else {
            showPortrait(Service.getOptPersonPortrait(context))
        }

        request_message.text = message?.structType?.title

        // Only a flag that is explicitly true shows the picture icon and its count. A false or
        // null flag, or a null message, hides both.
        if (message?.structType?.isHasPic == true) {
            picCnt.visibility = View.VISIBLE
            cnt.visibility = View.VISIBLE
        } else {
            picCnt.visibility = View.GONE
            cnt.visibility = View.GONE
        }
        // The count text is set even while it is hidden. For example, picCnt 4 shows "4".
        cnt.text = message?.structType?.picCnt.toString()
        content.text = message?.structType?.content

        setOnClickListener(View.OnClickListener { onMessageClickListener?.onMessageClick(message) })
    }

    // Only stores the listener; the view's own click handler forwards to it in showView
    fun setOnClickListener(onMessageClickListener: OnMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener
    }

}
