/*
 * Shows the doctor's message channels in a ListView and opens a channel's message list on tap.
 * Each onResume asks the server for the channels, overrides each channel's read flag with the
 * matching local row if one exists, then replaces the shared channels list and redraws it. The
 * same pass publishes whether any channel is still unread through a static LiveData that other
 * screens can observe.
 */
package cyvofen.com.im.messageCenter

import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import cyvofen.com.im.BaseActivity
import cyvofen.com.im.R
import cyvofen.com.im.entity.Channel
import cyvofen.com.im.entity.ChannelResult
import cyvofen.com.im.rest.Rest
import cyvofen.com.im.sql.ChannelMessageSql
import cyvofen.com.im.util.AppSettingUtil
import cyvofen.com.im.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 消息中心：医生的各个频道，未读的带红点；点开频道进入它的消息列表。
 * 本地缓存里频道最新那条消息的已读状态优先于服务端的标记。
 */
class ChannelListActivity : BaseActivity() {

    /**
     * The adapter, the item click handler and the network callback all read or replace this one
     * list.
     */
    private val channels = ArrayList<Channel>()
    private val adapter = ChannelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_list)
        val list = findViewById<ListView>(R.id.channel_list)
        list.adapter = adapter
        list.emptyView = findViewById(R.id.channel_empty)
        // position indexes channels directly, which holds because no header views are added to
        // this list.
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val channel = channels[position]
            startActivity(Intent(this, MessageListActivity::class.java)
                    .putExtra("channelCode", channel.channelCode)
                    .putExtra(MessageListActivity.EXTRA_SUBTITLE, channel.channelName))
        }
    }

    override fun onResume() {
        super.onResume()
        // Running in onResume rather than onCreate refreshes the read marks after returning from a
        // message list.
        Rest.getChannelList(AppSettingUtil.getCaregiverCode(this)).enqueue(object : Callback<ChannelResult> {
            override fun onResponse(call: Call<ChannelResult>, response: Response<ChannelResult>) {
                // A missing body or null data leaves the previous list and the red-point value
                // untouched.
                val data = response.body()?.data ?: return
                val sql = ChannelMessageSql()
                data.forEach { channel ->
                    sql.queryMaxId(channel.messageMaxId).firstOrNull()?.let { channel.setMessageIsRead(it.isRead) }
                }
                channels.clear()
                channels.addAll(data)
                adapter.notifyDataSetChanged()
                // True when at least one channel is unread; an empty result gives false.
                showMessageCenterRedPoint.value = data.any { !it.isMessageRead }
            }

            // On failure the old rows stay on screen.
            override fun onFailure(call: Call<ChannelResult>, t: Throwable) {
                cyvofen.com.im.widget.Toast.showToast(this@ChannelListActivity, R.string.string_network_not_available)
            }
        })
    }

    fun back(view: View) {
        finish()
    }

    private inner class ChannelAdapter : BaseAdapter() {
        override fun getCount() = channels.size

        override fun getItem(position: Int) = channels[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.item_channel, parent, false)
            val channel = channels[position]
            view.findViewById<TextView>(R.id.channel_name).text = channel.channelName
            view.findViewById<TextView>(R.id.channel_summary).text = channel.messageSummary
            // Text that parses as a Long is formatted as a message date; anything else, such as
            // "yesterday", is shown as sent, and null leaves the field empty.
            view.findViewById<TextView>(R.id.channel_time).text = channel.messageSendTime?.toLongOrNull()
                    ?.let { CommonUtil.formatMessageDate(this@ChannelListActivity, it) } ?: channel.messageSendTime
            // INVISIBLE keeps the dot's space, so the row layout does not shift between read and
            // unread.
            view.findViewById<View>(R.id.channel_unread).visibility = if (channel.isMessageRead) View.INVISIBLE else View.VISIBLE
            return view
        }
    }

    companion object {
        /** 消息中心是否有未读：打开消息中心时按频道的已读状态更新 */
        @JvmField
        val showMessageCenterRedPoint = MutableLiveData<Boolean>()
    }
}
