// Stand-in for Anko (org.jetbrains.anko): AnkoComponent, AnkoContext, UI and setContentView,
// the parts of the layout DSL that hold a built view and hand it to an Activity.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** Holds the one root view that a DSL block builds; with setContentView it becomes the Activity's content. */
interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) =
            throw UnsupportedOperationException("AnkoContext holds one root view")

    override fun removeView(view: View) = throw UnsupportedOperationException("AnkoContext holds one root view")

    companion object {
        fun create(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> =
                AnkoContextImpl(ctx, ctx, setContentView)

        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
                AnkoContextImpl(ctx, owner, setContentView)
    }
}

open class AnkoContextImpl<T>(
        override val ctx: Context,
        override val owner: T,
        private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("No view has been built in this AnkoContext")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) throw IllegalStateException("AnkoContext already holds a view")
        myView = view
        if (setContentView) {
            var c: Context = ctx
            while (c !is Activity && c is ContextWrapper) c = c.baseContext
            (c as? Activity)?.setContentView(view)
                    ?: throw IllegalStateException("$ctx is not an Activity: cannot set its content view")
        }
    }
}

fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> =
        AnkoContext.create(this).apply(init)

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
        createView(AnkoContext.create(activity, activity, true))
