// Stand-in for Anko (org.jetbrains.anko.custom.ankoView): builds a view with a factory, runs its
// init block, then adds it to the parent (a ViewGroup, or an AnkoContext that holds it as root).
package org.jetbrains.anko.custom

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(ankoContextOf(this, theme))
    view.init()
    addViewTo(this, view)
    return view
}

@PublishedApi internal fun addViewTo(manager: ViewManager, view: View) {
    val lp = view.layoutParams
    if (manager is ViewGroup && lp == null) manager.addView(view) else manager.addView(view, lp)
}

@PublishedApi internal fun ankoContextOf(manager: ViewManager, theme: Int): Context {
    val ctx = when (manager) {
        is ViewGroup -> manager.context
        is AnkoContext<*> -> manager.ctx
        else -> throw IllegalArgumentException("$manager is neither a ViewGroup nor an AnkoContext")
    }
    return if (theme != 0) ContextThemeWrapper(ctx, theme) else ctx
}
