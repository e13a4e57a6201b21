/*
 * Builds a title bar in code, with a back icon on the left, a centered title and a text button on
 * the right, on a green background. The init block creates the three children and keeps references
 * to them in the public properties. Callers then set title, replace the click handlers through
 * leftButton() and rightButton(), and enable or grey out the right button with rightButtonOn() and
 * rightButtonOff().
 */
package cyvofen.com.im.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.wrapContent
import cyvofen.com.im.R

class TitleView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var title: String? = null
        set(value) {
            titleView?.text = value
        }
    var leftButton: FrameLayout? = null
    var titleView: TextView? = null
    var rightButton: TextView? = null

    constructor(context: Context) : this(context, null)

    init{
        // 左边图标
        leftButton = FrameLayout(context)
        val image = ImageView(context)
        image.setImageResource(R.drawable.bg_action_bar_back)
        image.horizontalPadding = dip(10)
        val lp1 = FrameLayout.LayoutParams(wrapContent, matchParent)
        lp1.gravity = Gravity.CENTER_VERTICAL
        leftButton?.addView(image, lp1)
        // By default, tapping finishes the hosting activity; leftButton() replaces this listener.
        leftButton?.setOnClickListener {
            if (context is Activity) context.finish()
        }

        val lp2 = RelativeLayout.LayoutParams(wrapContent, matchParent)
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        lp2.addRule(RelativeLayout.CENTER_VERTICAL)

        addView(leftButton, lp2)

        // 标题栏背景
        setBackgroundColor(context?.resources?.getColor(R.color.color_green)?:0)

        // 文字
        titleView = TextView(context)
        val lp3 = RelativeLayout.LayoutParams(wrapContent, wrapContent)
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT)
        titleView?.setTextColor(context?.resources?.getColor(R.color.color_white)?:0)
        // getDimension already returns pixels, so the size is applied in px to avoid scaling it
        // twice; unlike the colour lookups, a null context throws here.
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.size_text_title)!!)
        addView(titleView, lp3)

        // 右边按钮
        rightButton = TextView(context)

        val lp4 = RelativeLayout.LayoutParams(wrapContent, wrapContent)
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp4.addRule(RelativeLayout.CENTER_VERTICAL)
        lp4.rightMargin = dip(12)
        rightButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.size_text_title)!!)
        rightButton?.setTextColor(context?.resources?.getColor(R.color.color_white)?:0)
        addView(rightButton, lp4)
    }


    fun leftButton(listener: (View) -> Unit) {
        // Anko passes a nullable View, which is asserted non-null before it reaches the listener.
        leftButton?.onClick { listener(it!!) }
    }

    fun rightButton(name: String, listener: (View) -> Unit) {
        rightButton?.text = name
        // Setting a click listener makes the view clickable again, so call rightButtonOff() after
        // this if the button should start disabled.
        rightButton?.onClick { listener(it!!) }
    }

    fun rightButtonOn() {
        rightButton?.run {
            isClickable = true
            setTextColor(context?.resources?.getColor(R.color.color_white)?:0)
        }
    }

    fun rightButtonOff() {
        rightButton?.run {
            isClickable = false
            setTextColor(context?.resources?.getColor(R.color.disable)?:0)
        }
    }
}
