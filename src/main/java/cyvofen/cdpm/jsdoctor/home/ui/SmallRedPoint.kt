/*
 * Builds a badge-style view in code: a centred icon taken from the RedPoint styleable attribute,
 * with a tiny dot over its top centre that starts hidden. The dot is exposed as counter so that
 * other code can change its visibility.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.verticalPadding
import cyvofen.cdpm.jsdoctor.R

class SmallRedPoint(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    var counter: View

    init {
        ImageView(ctx).let {
            it.layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            // Reads the first RedPoint attribute as the icon, then recycles the typed array before
            // returning the drawable.
            it.setImageDrawable(ctx.obtainStyledAttributes(attrs, R.styleable.RedPoint).let {
                var d = it.getDrawable(0)
                it.recycle()
                d
            })
            this@SmallRedPoint.addView(it)
        }

        counter = View(ctx)
        counter.layoutParams = LayoutParams(dip(5), dip(5)).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            leftMargin = dip(20)
            rightMargin = dip(10)
        }
        counter.backgroundResource = R.drawable.red_point_bg

        counter.horizontalPadding = dip(3)
        counter.verticalPadding = dip(1)
        // INVISIBLE rather than GONE keeps the 5dp dot counted in layout, so showing it later does
        // not change the measured size.
        counter.visibility = INVISIBLE
        this.addView(counter)
    }

}
