/*
 * Builds a title-less dialog in code with Anko: an image on top, a message area, a divider, and a
 * row of two equal-width text buttons split by a vertical divider. All views are created once in
 * init and kept in nullable fields. Callers then configure the dialog by setting msg and img or by
 * calling positiveButton and negativeButton, which write straight into those views. Neither button
 * dismisses the dialog on its own, so each listener must do that itself.
 */
package cyvofen.com.im.transaction

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

import cyvofen.com.im.R

/**
 * The window look comes from the loading_dialog style passed to the Dialog constructor.
 */
class WarningDialog(context: Context) : Dialog(context, R.style.loading_dialog) {

    // The setter only updates the view; the getter keeps returning the initial value.
    var msg:String = ""
        set(value) { msgView?.run { text = value } }

    // The setter only updates the view; the getter keeps returning the initial value.
    var img:Int = R.drawable.nurse
        set(value) { imageView?.setImageDrawable(context.resources.getDrawable(value)) }

    /**
     * These fields are assigned in init, so they are non-null once the constructor returns, which
     * is why callers can use !! on msgView.
     */
    var imageView: ImageView? = null
    var msgView: TextView? = null
    var positiveButton: TextView? = null
    var negativeButton: TextView? = null

    init {
        // Android requires the window feature to be requested before setContentView, so this call
        // must stay ahead of the layout below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // context.UI builds the view tree, and .view hands its root to the dialog as the content
        // view.
        setContentView(context.UI {
            verticalLayout {
                imageView = imageView {
                    // FIT_XY stretches the picture to the full width and ignores its aspect ratio,
                    // while the height follows wrapContent.
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(matchParent, wrapContent)
                msgView = textView {
                    backgroundColor = context.resources.getColor(R.color.common_white)
                    textSize = 16f
                    textColor = context.resources.getColor(R.color.report_detail_tab_text_select)
                }.lparams(matchParent, wrapContent) {
                    padding = dip(30)
                    // This sets the gravity of the enclosing vertical layout, not of the message
                    // text.
                    this@verticalLayout.gravity = Gravity.LEFT
                }
                view{
                    backgroundColor = context.resources.getColor(R.color.grey_line)
                }.layoutParams = LinearLayout.LayoutParams(matchParent, dip(1))
                linearLayout{
                    background = context.resources.getDrawable(R.drawable.reminder_dialog_bg)
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    positiveButton = textView{
                        textColor = context.resources.getColor(R.color.common_black)
                        // The label stays empty until positiveButton is called.
                        text = ""
                        textSize = 18f
                    }.lparams(0, wrapContent){
                        weight = 1f
                        padding = dip(15)
                        this@linearLayout.gravity = Gravity.CENTER
                    }
                    view{
                        backgroundColor = context.resources.getColor(R.color.grey_line)
                    }.layoutParams = LinearLayout.LayoutParams(dip(1), matchParent)
                    negativeButton = textView{
                        textColor = context.resources.getColor(R.color.color_green)
                        text = ""
                        textSize = 18f
                    }.lparams(0, wrapContent){
                        weight = 1f
                        padding = dip(15)
                        this@linearLayout.gravity = Gravity.CENTER
                    }
                }
            }
        }.view)
    }

    /**
     * Without a text argument the default label is used, while a null text leaves the button
     * blank. A second call replaces the earlier listener, because a view holds only one click
     * listener.
     */
    fun negativeButton(text: String? = "放弃", listener: (View) -> Unit) {
        negativeButton?.text = text
        negativeButton?.setOnClickListener { listener(it) }
    }

    fun positiveButton(text: String? = "确认", listener: (View) -> Unit) {
        positiveButton?.text = text
        positiveButton?.setOnClickListener { listener(it) }
    }
}
