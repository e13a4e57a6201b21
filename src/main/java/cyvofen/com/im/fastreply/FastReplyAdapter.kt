/*
 * Backs a list widget with quick-reply entries: updateData swaps in a new list and notifies
 * observers, after which getCount and getView read that list and show each reply's content in a
 * padded text row.
 */
package cyvofen.com.im.fastreply

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import org.jetbrains.anko.UI
import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.textView

import cyvofen.com.im.entity.Reply

class FastReplyAdapter(val ctx: Context) : BaseAdapter() {

    var fastReplyData: ArrayList<Reply>? = null
    /**
     * Builds a fresh view on every call, so convertView is never reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return ctx.UI {
            textView {
                text = fastReplyData?.get(position)?.replyContent
                padding = dip(10)
            }
        }.view
    }

    override fun getItem(position: Int): Any {
        // Falls back to Reply.DEFAULT while no list has been set.
        return fastReplyData?.get(position) ?: Reply.DEFAULT
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // Reports zero rows until updateData has supplied a list.
        return fastReplyData?.size?:0
    }

    fun updateData(data:ArrayList<Reply>){
        this.fastReplyData = data
        this.notifyDataSetChanged()
    }
}
