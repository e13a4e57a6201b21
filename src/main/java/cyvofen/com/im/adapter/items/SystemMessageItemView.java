/*
 * Shows a system notice: the time, the message content as plain text and, for some message types,
 * an icon. The content and icon views are found in onFinishInflate, so showView must run after
 * inflation.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.base.BaseMessageItemView;
import cyvofen.com.im.entity.Message;

public final class SystemMessageItemView extends BaseMessageItemView {

    private TextView content;

    private ImageView iconView;

    public SystemMessageItemView(Context context) {
        super(context);
    }

    public SystemMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemMessageItemView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (TextView) findViewById(R.id.content);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    @Override
    public void showView(Message message) {
        showTime(message);
        content.setText(message.getContent());
        // The icon appears only for a VIDEO message whose format is JPEG, using the video_gray
        // drawable; a VIDEO message in any other format, or a REFUND message, hides it. Each
        // comparison calls equals on the constant, so a null type or format simply fails to match.
        if ("VIDEO".equals(message.getMessageType())) {
            if ("JPEG".equals(message.getMessageFormat())) {
                iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.video_gray));
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else if ("REFUND".equals(message.getMessageType())) {
            iconView.setVisibility(View.GONE);
        }
    }
}
