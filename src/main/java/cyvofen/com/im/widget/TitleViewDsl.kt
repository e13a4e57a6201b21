/*
 * Anko DSL builders that add a TitleView to any ViewManager, with optional configuration.
 */
package cyvofen.com.im.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.titleView(init: TitleView.() -> Unit): TitleView {
    return ankoView(::TitleView, 0, init)
}

inline fun ViewManager.titleView() = titleView {}
