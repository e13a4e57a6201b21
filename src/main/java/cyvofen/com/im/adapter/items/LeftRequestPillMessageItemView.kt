/*
 * Shows a left-side chat message that carries a structured request: the time, the sender's
 * portrait, then the title, an optional count of drug kinds and the content, all read from
 * message.structType. The click handler installed in showView reads onMessageClickListener only
 * when the view is tapped, so the listener may be stored before or after binding.
 */
package cyvofen.com.im.adapter.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.adapter.items.base.BasePortraitMessageItemView
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener
import cyvofen.com.im.entity.Message

class LeftRequestPillMessageItemView : BasePortraitMessageItemView {

    /**
     * Looked up by id on first access and cached after that, so the layout must already be
     * inflated when showView runs.
     */
    val request_message: TextView by lazy { findViewById<TextView>(R.id.request_message) }
    val cnt: TextView by lazy { findViewById<TextView>(R.id.cnt) }
    val content: TextView by lazy { findViewById<TextView>(R.id.content) }
    var options: DisplayImageOptions? = null

    var onMessageClickListener: OnMessageClickListener? = null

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
        request_message?.text = message?.structType?.title
        // A kind count of exactly 0 hides the count row. For medKinds 3 the row reads "续方药品种类3种".
        if (message?.structType?.medKinds == 0) {
            cnt.visibility = View.GONE
        } else {
            cnt.visibility = View.VISIBLE
            cnt.text = "续方药品种类" + message?.structType?.medKinds + '种'
        }
        content.text = message?.structType?.content
        setOnClickListener(View.OnClickListener { onMessageClickListener?.onMessageClick(message) })
    }

    // Only stores the listener; the view's own click handler forwards to it in showView
    fun setOnClickListener(onMessageClickListener: OnMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener
    }

}
