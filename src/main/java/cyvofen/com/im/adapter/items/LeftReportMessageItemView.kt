/*
 * Binds an incoming report message to a row that shows its title, its business code and a sender
 * portrait. Tapping the row opens PdfActivity with the report's url. Child views are found in
 * onFinishInflate, which must run before showView.
 */
package cyvofen.com.im.adapter.items

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cyvofen.com.im.PdfActivity
import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.adapter.items.base.BasePortraitMessageItemView
import cyvofen.com.im.entity.Message

/**
 * 报告消息：显示标题和编号，点击打开PDF
 */
class LeftReportMessageItemView(context: Context, attrs: AttributeSet) : BasePortraitMessageItemView(context, attrs) {
    /**
     * Assigned in onFinishInflate; reading these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var rxView: ImageView

    override fun showView(message: Message?) {
        titleView.text = message?.structType?.title
        contentView.text = "编号: " + message?.structType?.businessCode
        this.setOnClickListener {
            // A missing url is passed on as an empty string rather than null.
            showPdf(message?.structType?.url?:"")
        }
        // An empty or null imgUrl uses the portrait from Service.getOptPersonPortrait instead.
        if (message?.imgUrl != null && message.imgUrl!!.isNotEmpty()) {
            this.showPortrait(message.imgUrl!!)
        } else {
            this.showPortrait(Service.getOptPersonPortrait(context))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById<TextView>(R.id.title)
        contentView = findViewById<TextView>(R.id.content)
        rxView = findViewById<ImageView>(R.id.rx_icon)
    }

    private fun showPdf(url: String) {
        val intent = Intent(context, PdfActivity::class.java)
        // The address travels to PdfActivity as the "url" string extra of the intent.
        intent.putExtra("url", url)
        context.startActivity(intent)
    }
}
