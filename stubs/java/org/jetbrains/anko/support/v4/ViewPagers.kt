// Stand-in for Anko's support-v4 listeners (org.jetbrains.anko.support.v4.onPageChangeListener):
// a ViewPager.OnPageChangeListener whose callbacks are set with a DSL.
package org.jetbrains.anko.support.v4

import android.support.v4.view.ViewPager

fun ViewPager.onPageChangeListener(init: __ViewPager_OnPageChangeListener.() -> Unit) {
    addOnPageChangeListener(__ViewPager_OnPageChangeListener().apply(init))
}

class __ViewPager_OnPageChangeListener : ViewPager.OnPageChangeListener {
    private var pageSelected: ((Int) -> Unit)? = null

    fun onPageSelected(listener: (Int) -> Unit) {
        pageSelected = listener
    }

    override fun onPageSelected(position: Int) {
        pageSelected?.invoke(position)
    }

    /**
     * Anko also offers onPageScrolled and onPageScrollStateChanged setters; in this stub, both
     * callbacks do nothing.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
