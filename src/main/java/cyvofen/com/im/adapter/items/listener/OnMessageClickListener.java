package cyvofen.com.im.adapter.items.listener;

import cyvofen.com.im.entity.Message;

/**
 * OnMessageClickListener.java <br>
 * <p/>
 * 聊天 ,点击文本和语音，进行放大查看
 *
 */
public interface OnMessageClickListener {
    /**
     * Receives the clicked message object itself, not its list position.
     */
    void onMessageClick(Message message);
}
