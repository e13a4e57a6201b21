/*
 * Adapts the message list without holding any data of its own: the row count comes from the
 * presenter, and every row interaction is sent back to it by position. This way the list shows
 * whatever the presenter holds whenever it is notified. Rows inflate view_patient_item.
 */
package cyvofen.cdpm.jsdoctor.chat.ui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.chat.presenter.ChatPresenter

class ChatAdapter(val presenter: ChatPresenter) : RecyclerView.Adapter<ChatViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_patient_item, parent, false)
        return ChatViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return presenter.getMessageListCount()
    }

    /**
     * No message content is bound here. Only the click, long-click and resend handlers are set,
     * each passing this row's position to the presenter.
     */
    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.onClick {
            presenter.onMessageClick(position)
        }
        holder.onLongClick {
            presenter.onMessageLongClick(position)
        }
        holder.onResendClick {
            presenter.onResendClick(position)
        }
    }
}
