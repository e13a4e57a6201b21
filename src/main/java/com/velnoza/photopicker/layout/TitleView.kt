/*
 * Builds a green title bar, 50dp high, in code. It holds a back button on the left, a label beside
 * it, a centred title and a text button on the right. All four child views are created and added
 * in init, so the nullable fields point to views once construction ends. By default the back
 * button closes the hosting Activity. Callers can replace either button's click handler, and set
 * the texts through the leftText and title setters or the rightButton overloads.
 */
package com.velnoza.photopicker.layout

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velnoza.photopicker.R
import com.velnoza.photopicker.ext.green
import com.velnoza.photopicker.ext.text_title_size
import com.velnoza.photopicker.ext.white
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class TitleView(context: Context?) : RelativeLayout(context) {

    var leftButton: FrameLayout? = null
    var leftTextView: TextView? = null
    var titleView: TextView? = null
    var rightButton: TextView? = null

    init {
        leftButton = FrameLayout(context)
        (leftButton as View).id = 1

        val vImage = ImageView(context)
        vImage.setImageResource(R.drawable.bg_action_bar_back)
        // 15dp of padding on every side makes the tap area larger than the icon itself.
        val padding = this.context.dip(15)
        vImage.setPadding(padding, padding, padding, padding)

        val flp = FrameLayout.LayoutParams(wrapContent, matchParent)
        flp.gravity = Gravity.CENTER_VERTICAL
        leftButton?.addView(vImage, flp)

        // This default handler closes the screen only when the context is an Activity; for any
        // other context a click does nothing.
        leftButton?.setOnClickListener {
            if (context is Activity) {
                context.finish()
            }
        }

        val llp = LayoutParams(wrapContent, matchParent)
        llp.addRule(ALIGN_PARENT_LEFT)
        llp.addRule(CENTER_VERTICAL)
        addView(leftButton, llp)

        backgroundColor = green()

        leftTextView = TextView(context)

        leftTextView?.textColor = white()
        leftTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_title_size())

        val llp_title_left = LayoutParams(wrapContent, wrapContent)
        llp_title_left.addRule((leftButton as View).id, RIGHT_OF)
        llp_title_left.addRule(CENTER_VERTICAL)
        addView(leftTextView, llp_title_left)

        titleView = TextView(context)
        val lp_title_title = LayoutParams(wrapContent, wrapContent)
        lp_title_title.addRule(CENTER_IN_PARENT)
        titleView?.textColor = white()
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_title_size())
        addView(titleView, lp_title_title)

        rightButton = TextView(context)
        val rightParams = LayoutParams(wrapContent, wrapContent)
        rightParams.addRule(ALIGN_PARENT_RIGHT)
        rightParams.addRule(CENTER_VERTICAL)
        rightParams.rightMargin = this.context.dip(12)
        rightButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_title_size())
        rightButton?.textColor = white()

        addView(rightButton, rightParams)
        // The 50dp height is converted to pixels here, and the bar keeps it unless the parent is
        // given other layout params when it adds this view.
        val height = this.context.dip(50)
        layoutParams = ViewGroup.LayoutParams(matchParent, height)
    }


    /**
     * The value is only passed on to leftTextView and is not stored, so reading leftText still
     * gives null.
     */
    var leftText: String? = null
        set(value) {
            leftTextView?.text = value
        }

    /**
     * This replaces the default finish-on-click handler set in init.
     */
    fun leftButton(listener: (v: View) -> Unit) {
        leftButton?.setOnClickListener { v ->
            listener(v!!)
        }
    }

    /**
     * This overload sets the label and the handler together; the other two overloads each set only
     * one of them.
     */
    fun rightButton(name: String, listener: (v: View) -> Unit) {
        rightButton?.text = name
        rightButton?.setOnClickListener { v ->
            listener(v!!)
        }
    }

    fun rightButton(listener: (v: View) -> Unit) {
        rightButton?.setOnClickListener { v ->
            listener(v!!)
        }
    }

    fun rightButton(name: String) {
        rightButton?.text = name
    }

    /**
     * This toggles only clickability. Android's setOnClickListener makes a view clickable again,
     * so calling a rightButton overload that takes a listener after rightButtonOff turns clicks
     * back on.
     */
    fun rightButtonOn() {
        rightButton?.isClickable = true
        rightButton?.textColor = white()
    }

    fun rightButtonOff() {
        rightButton?.isClickable = false
        rightButton?.textColor = white()
    }

    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }

    /**
     * Like leftText, the value only goes to titleView, so the getter keeps returning null.
     */
    var title: String? = null
        set(value) {
            titleView?.text = value
        }

}
