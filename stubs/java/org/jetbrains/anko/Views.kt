// Stand-in for Anko (org.jetbrains.anko): the view builders (verticalLayout, linearLayout,
// relativeLayout, frameLayout, textView, imageView, editText, checkBox, view, listView) and the
// layout classes whose lparams give a child its LayoutParams.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: LinearLayout.LayoutParams.() -> Unit): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }

    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent): T {
        layoutParams = LinearLayout.LayoutParams(width, height)
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: RelativeLayout.LayoutParams.() -> Unit): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }

    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent): T {
        layoutParams = RelativeLayout.LayoutParams(width, height)
        return this
    }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: FrameLayout.LayoutParams.() -> Unit): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }

    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent): T {
        layoutParams = FrameLayout.LayoutParams(width, height)
        return this
    }
}

fun RelativeLayout.LayoutParams.alignParentLeft() = addRule(RelativeLayout.ALIGN_PARENT_LEFT)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
fun RelativeLayout.LayoutParams.below(id: Int) = addRule(RelativeLayout.BELOW, id)

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::_LinearLayout, 0, init)
inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout = ankoView(::_RelativeLayout, 0, init)
inline fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(::TextView, 0, init)
inline fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = ankoView(::ImageView, 0, init)
inline fun ViewManager.editText(init: EditText.() -> Unit): EditText = ankoView(::EditText, 0, init)
inline fun ViewManager.checkBox(init: CheckBox.() -> Unit): CheckBox = ankoView(::CheckBox, 0, init)
inline fun ViewManager.view(init: View.() -> Unit): View = ankoView(::View, 0, init)
inline fun ViewManager.listView(init: ListView.() -> Unit): ListView = ankoView(::ListView, 0, init)

/** Builds the layout with no parent. */
inline fun Context.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout = _FrameLayout(this).apply(init)

/** Builds the layout and makes it the Activity's content view. */
inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        _LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; init(); this@verticalLayout.setContentView(this) }

inline fun Activity.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
        _RelativeLayout(this).apply { init(); this@relativeLayout.setContentView(this) }
