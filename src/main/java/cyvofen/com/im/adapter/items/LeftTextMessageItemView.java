/*
 * Binds a text message to a left-side chat row, setting the time, portrait, text and inherited
 * listeners in that order. The portrait is taken from the message's image URL and falls back to
 * Service.getOptPersonPortrait when that URL is null or empty. No send state is shown on this
 * side.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.util.AttributeSet;

import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseTextMessageItemView;
import cyvofen.com.im.entity.Message;

public final class LeftTextMessageItemView extends BaseTextMessageItemView {

    public LeftTextMessageItemView(Context context) {
        super(context);
    }

    public LeftTextMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftTextMessageItemView(Context context, AttributeSet attrs,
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

        showTextContent(message);
        setListener(message);
        setPortraitClickListener();
    }
}
