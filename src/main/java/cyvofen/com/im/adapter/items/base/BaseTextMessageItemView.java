/*
 * Base row view for text messages. It shows the message content in an emoji-aware text view,
 * passes that view to LinkUtil.addLink, and forwards long presses on the content to an optional
 * listener.
 */
package cyvofen.com.im.adapter.items.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.listener.OnMessageLongClickListener;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.util.LinkUtil;
import cyvofen.com.im.widget.imInputView.EmojiTextView;

public abstract class BaseTextMessageItemView extends BasePortraitMessageItemView {

    private EmojiTextView content;
    private OnMessageLongClickListener onMessageLongClickListener;

    public BaseTextMessageItemView(Context context) {
        super(context);
    }

    public BaseTextMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (EmojiTextView) findViewById(R.id.content);
    }

    protected void showTextContent(Message message) {
        content.setContent(message.getContent());
        // A new LinkUtil is created on every call and applied after setContent, so it acts on this
        // message's text.
        LinkUtil linkUtil = new LinkUtil();
        linkUtil.addLink(content, true, true, true);
    }

    protected void setListener(final Message message) {
        // The listener is read at press time, and the tag is set to true only when a listener
        // exists, just before it is called. Returning true consumes the press in every case, so no
        // regular click follows.
        content.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMessageLongClickListener != null) {
                    content.setTag(true);
                    onMessageLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
    }
}
