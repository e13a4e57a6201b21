// Stand-in for Anko's recyclerview-v7 builder (org.jetbrains.anko.recyclerview.v7.recyclerView).
package org.jetbrains.anko.recyclerview.v7

import android.support.v7.widget.RecyclerView
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Anko's builder hands init a _RecyclerView, which offers lparams; this stub hands it a plain
 * RecyclerView.
 */
inline fun ViewManager.recyclerView(init: RecyclerView.() -> Unit): RecyclerView = ankoView(::RecyclerView, 0, init)
