// Stand-in for Anko 0.10 sdk15 listeners (org.jetbrains.anko.sdk15.listeners.textChangedListener):
// a TextWatcher whose callbacks are set with a DSL.
package org.jetbrains.anko.sdk15.listeners

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

fun TextView.textChangedListener(init: __TextWatcher.() -> Unit) {
    addTextChangedListener(__TextWatcher().apply(init))
}

class __TextWatcher : TextWatcher {
    private var textChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterChanged: ((Editable?) -> Unit)? = null

    fun onTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        textChanged = listener
    }

    fun afterTextChanged(listener: (Editable?) -> Unit) {
        afterChanged = listener
    }

    /**
     * Anko's __TextWatcher also offers a beforeTextChanged setter for a callback; this stub has no
     * such setter, and the callback does nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s)
    }
}
