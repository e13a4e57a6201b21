package cyvofen.com.im.adapter.items.listener;

import cyvofen.com.im.entity.Message;

/**
 * OnMessageLongClickListener.java <br>
 * <p/>
 * 聊天 ,长按消息回调
 *
 */
public interface OnMessageLongClickListener {
    /**
     * Receives the pressed message object itself, not its list position.
     */
    void onMessageLongClick(Message message);
}
