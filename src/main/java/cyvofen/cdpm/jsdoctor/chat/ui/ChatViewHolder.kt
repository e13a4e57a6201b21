/*
 * Chat row holder wiring caller callbacks to the row's click, long-click and optional resend icon.
 */
package cyvofen.cdpm.jsdoctor.chat.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import cyvofen.cdpm.jsdoctor.R

class ChatViewHolder(val ui: View) : RecyclerView.ViewHolder(ui) {
    /**
     * Null when the layout has no resend view, in which case onResendClick attaches nothing.
     */
    val resend: ImageView? by lazy { ui.findViewById<ImageView>(R.id.resend)}
    fun onClick(op: () -> Unit) {
        ui.setOnClickListener { op() }
    }
    fun onLongClick(op: () -> Unit) {
        ui.setOnLongClickListener {
            op()
            true
        }
    }
    fun onResendClick(op: () -> Unit) {
        resend?.setOnClickListener{ op() }
    }
}
