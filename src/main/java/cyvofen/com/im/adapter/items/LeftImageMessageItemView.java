/*
 * Binds an image message to a left-side chat row. The portrait uses the message's image URL, or
 * Service.getOptPersonPortrait when that URL is null or empty. The image and its progress display
 * are left to showImageAndHandleProgress, after which the inherited listeners are attached. No
 * send state or resend control is shown on this side.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.util.AttributeSet;

import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseImageMessageItemView;
import cyvofen.com.im.entity.Message;

public final class LeftImageMessageItemView extends BaseImageMessageItemView {

    public LeftImageMessageItemView(Context context) {
        super(context);
    }

    public LeftImageMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftImageMessageItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void showView(final Message message) {
        showTime(message);

        if (message.getImgUrl() == null || message.getImgUrl().isEmpty()) {
            showPortrait(Service.getOptPersonPortrait(getContext()));
        } else {
            showPortrait(message.getImgUrl());
        }

        showImageAndHandleProgress(message);
        setListener(message);
        setPortraitClickListener();
    }
}
