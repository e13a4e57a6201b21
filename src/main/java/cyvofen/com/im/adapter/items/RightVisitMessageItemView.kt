/*
 * Renders a chat message row with a title, content text, a portrait and a prescription icon, and
 * opens a web page when tapped. showView stores the message, and the click listener set up in init
 * reads that stored message, so the page opened always follows the last message shown. A
 * pushTargetCategory of 2 selects the portrait source, the icon placeholder and the route; any
 * other value, or a null message, takes the other branch.
 */
package cyvofen.com.im.adapter.items

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.cyvofen.plugins.IMBridge.IonicUrlConfig

import cyvofen.cdpm.jsdoctor.CordovaBrowser
import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.adapter.items.base.BasePortraitMessageItemView
import cyvofen.com.im.entity.Message

/**
 * 右侧处方
 */
class RightVisitMessageItemView(val ctx: Context, attr: AttributeSet) : BasePortraitMessageItemView(ctx, attr) {
    override fun showView(msg: Message?) {
        this.msg = msg
        findViewById<TextView>(R.id.title).text = msg?.structType?.title
        findViewById<TextView>(R.id.content).text = msg?.structType?.content

        // With category 2 the portrait falls back to Service's stored portrait when imgUrl is
        // null, and the icon uses the im_visit_1 placeholder options.
        if (msg?.pushTargetCategory == 2) { //患者
            showPortrait(msg.imgUrl ?: Service.getOptPersonPortrait(ctx))
            ImageLoader.getInstance().displayImage(msg.structType?.prescriptionIconUrl, findViewById<ImageView>(R.id.rx_icon), leftOptions)
        } else { // 家庭医生
            showPortrait(Service.getCaregiverPortrait(ctx))
            ImageLoader.getInstance().displayImage(msg?.structType?.prescriptionIconUrl, findViewById<ImageView>(R.id.rx_icon), rightOptions)
        }
    }

    /**
     * Written by showView and read on click; until showView runs it stays null and a tap builds
     * the second route.
     */
    var msg: Message? = null
    private lateinit var rightOptions: DisplayImageOptions
    private lateinit var leftOptions: DisplayImageOptions

    init {
        setOnClickListener {
            // Built on each click from the current msg; a null questionId or businessCode appears
            // as the text null in the query string.
            val targetType = if (msg?.pushTargetCategory == 2) {
                "index.html#/recureRegisterDetail?questionId=${msg?.questionId}&reviewCode=${msg?.structType?.businessCode}"
            } else {
                "index.html#/recurePlanDetail?questionId=${msg?.questionId}&planCode=${msg?.structType?.businessCode}"
            }
            val webIntent = Intent(ctx, CordovaBrowser::class.java)
            // The route is resolved through IonicUrlConfig and passed to CordovaBrowser under the
            // extra key url.
            webIntent.putExtra("url", IonicUrlConfig.getPrescriptionRouter(targetType))
            ctx.startActivity(webIntent)
        }
        // Both option sets cache on disk and in memory, use RGB_565 (2 bytes per pixel instead of
        // 4) and a corner radius of 90; they differ only in placeholder drawable.
        rightOptions = DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.im_visit)
                .showImageOnFail(R.drawable.im_visit)
                .showImageOnLoading(R.drawable.im_visit)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(RoundedBitmapDisplayer(90))
                .build()
        leftOptions = DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.im_visit_1)
                .showImageOnFail(R.drawable.im_visit_1)
                .showImageOnLoading(R.drawable.im_visit_1)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(RoundedBitmapDisplayer(90))
                .build()
    }
}
