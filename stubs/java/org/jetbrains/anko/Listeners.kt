// Stand-in for Anko 0.9 listeners (org.jetbrains.anko.onClick, onItemClick, onItemLongClick).
package org.jetbrains.anko

import android.view.View
import android.widget.Adapter
import android.widget.AdapterView

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener { v -> l(v) }

fun AdapterView<out Adapter>.onItemClick(l: (p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) -> Unit) =
        setOnItemClickListener { p0, p1, p2, p3 -> l(p0, p1, p2, p3) }

fun AdapterView<out Adapter>.onItemLongClick(l: (p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) -> Boolean) =
        setOnItemLongClickListener { p0, p1, p2, p3 -> l(p0, p1, p2, p3) }
