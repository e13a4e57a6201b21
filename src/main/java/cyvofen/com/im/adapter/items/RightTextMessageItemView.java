/*
 * Binds a text message to a right-side chat row with the portrait from
 * Service.getCaregiverPortrait. showView sets the time, portrait, text and listeners, then uses
 * the send status to show the resend icon, the sending progress bar or neither. Both controls are
 * found in onFinishInflate, so showView must run after inflation.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cyvofen.com.im.R;
import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseTextMessageItemView;
import cyvofen.com.im.adapter.items.listener.OnResendClickListener;
import cyvofen.com.im.entity.Message;

public final class RightTextMessageItemView extends BaseTextMessageItemView {

    /**
     * Read inside the click handler rather than when the handler is attached, so setting it after
     * showView still takes effect; while it is null, a tap on resend does nothing.
     */
    private OnResendClickListener onResendClickListener;
    private ImageView resend;
    private ProgressBar sendingProgressBar;

    public RightTextMessageItemView(Context context) {
        super(context);
    }

    public RightTextMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightTextMessageItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnResendClickListener(OnResendClickListener listener) {
        this.onResendClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resend = (ImageView) findViewById(R.id.resend);
        sendingProgressBar = (ProgressBar) findViewById(R.id.sending_progress_bar);
    }

    @Override
    public void showView(final Message message) {
        showTime(message);
        showPortrait(Service.getCaregiverPortrait(getContext()));
        showTextContent(message);
        setListener(message);

        // Any status other than 1 or -1, for example 0, hides both controls. Only the failed
        // branch attaches a click handler, and that handler captures this message.
        int sendStatus = message.getSendStatus();
        // 1: send failed, -1: sending
        if (1 == sendStatus) {
            resend.setVisibility(View.VISIBLE);
            sendingProgressBar.setVisibility(View.GONE);
            resend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onResendClickListener != null) {
                        onResendClickListener.onResendClick(message);
                    }
                }
            });
        } else if (-1 == sendStatus) {
            resend.setVisibility(View.GONE);
            sendingProgressBar.setVisibility(View.VISIBLE);
        } else {
            resend.setVisibility(View.GONE);
            sendingProgressBar.setVisibility(View.GONE);
        }
    }
}
