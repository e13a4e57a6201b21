package cyvofen.com.im.adapter.items.listener;

/**
 * OnPortraitClickListener.java <br>
 * <p/>
 * 聊天 ,点击头像，进行放大查看
 *
 */
public interface OnPortraitClickListener {
    /**
     * Takes no argument, so the handler must already know whose portrait it is.
     */
    void onPortraitClick();
}
