/*
 * Callback receiving the failed message whose failure icon was tapped, for resending.
 */
package cyvofen.com.im.adapter.items.listener;

import cyvofen.com.im.entity.Message;

/**
 * OnResendClickListener.java <br>
 * <p/>
 * 聊天,点击失败图标，对消息进行重发
 *
 */
public interface OnResendClickListener {
    void onResendClick(Message message);
}
