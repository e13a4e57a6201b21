/*
 * Badge view made of a centred image, taken from the RedPoint styleable attribute, with a small
 * counter TextView laid over its top. The constructor needs an AttributeSet, so the view is meant
 * to be inflated from XML. Callers change the public counter's text and visibility to show a
 * count.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.verticalPadding

import cyvofen.cdpm.jsdoctor.R

class RedPoint(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    /**
     * The counter starts INVISIBLE, so it keeps its layout space while hidden and showing it does
     * not shift the image.
     */
    var counter: TextView

    init {
        ImageView(ctx).let {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            it.layoutParams = layoutParams
            // Index 0 is the first attribute in the RedPoint styleable. The TypedArray is recycled
            // right after the drawable is read.
            val typeArray = ctx.obtainStyledAttributes(attrs, R.styleable.RedPoint)
            val drawable = typeArray.getDrawable(0)
            it.setImageDrawable(drawable)
            typeArray.recycle()
            addView(it)
        }
        counter = TextView(ctx).apply {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            // FrameLayout adds leftMargin and subtracts rightMargin for centred children, so 20dp
            // minus 10dp puts the badge 10dp right of centre.
            layoutParams.leftMargin = context.dip(20)
            layoutParams.rightMargin = context.dip(10)
            this.layoutParams = layoutParams
            backgroundResource = R.drawable.red_point_bg
            textSize = 10f
            horizontalPadding = context.dip(3)
            verticalPadding = context.dip(1)
            setTextColorResource(R.color.common_white)
            visibility = View.INVISIBLE
            // Added after the image, so it draws on top of it.
            addView(this)
        }
    }

}
