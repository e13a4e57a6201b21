/*
 * Root of the message row views, built on LinearLayout. It binds the time label after inflation
 * and shows or hides it for each message, while each subclass renders the rest of the row through
 * showView.
 */
package cyvofen.com.im.adapter.items.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cyvofen.com.im.R;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.widget.TimeFormatTextView;

public abstract class BaseMessageItemView extends LinearLayout {

    protected TimeFormatTextView time;

    public BaseMessageItemView(Context context) {
        // The one- and two-argument constructors chain to the three-argument one, passing a null
        // attribute set and a defStyle of 0.
        this(context, null);
    }

    public BaseMessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        time = (TimeFormatTextView) findViewById(R.id.time);
    }

    protected void showTime(Message message) {
        // When a message does not show its time, the label is hidden, so it never shows a time
        // formatted for an earlier message.
        if (message.isShowTime()) {
            time.setVisibility(VISIBLE);
            time.formatTime(message.getSendTimeMillis());
        } else {
            time.setVisibility(GONE);
        }
    }

    public abstract void showView(Message message);
}
