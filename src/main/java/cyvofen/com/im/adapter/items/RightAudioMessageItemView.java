/*
 * Binds an audio message to a right-side chat row, with the portrait from
 * Service.getCaregiverPortrait, a resend control and the inherited loading bar. showView first
 * runs the shared helpers, then branches on the message's send status. Only a message that is
 * neither failed nor sending is checked for a local audio file. The resend icon is found in
 * onFinishInflate, so showView must run after inflation.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cyvofen.com.im.R;
import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseAudioMessageItemView;
import cyvofen.com.im.adapter.items.listener.OnResendClickListener;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.util.CommonUtil;

public class RightAudioMessageItemView extends BaseAudioMessageItemView {

    /**
     * Read at click time, so it can be set after showView; while it is null, tapping resend does
     * nothing.
     */
    private OnResendClickListener onResendClickListener;
    private ImageView resend;

    public RightAudioMessageItemView(Context context) {
        super(context);
    }

    public RightAudioMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightAudioMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resend = (ImageView) findViewById(R.id.resend);
    }

    public void setOnResendClickListener(OnResendClickListener listener) {
        this.onResendClickListener = listener;
    }

    @Override
    public void showView(final Message message) {
        showTime(message);
        showDuration(message);
        showPortrait(Service.getCaregiverPortrait(getContext()));
        setListener(message);
        handleAnimation(message, false);

        // The inherited loadingProgressBar serves here as the sending indicator, and in the last
        // branch as the download indicator.
        int sendStatus = message.getSendStatus();
        // 1: send failed, -1: sending
        if (1 == sendStatus) {
            resend.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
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
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            resend.setVisibility(View.GONE);
            String audioPath = message.getLocalPath();
            // For a message in any other state, an empty local path or a null result from
            // CommonUtil.isFileExists triggers downloadAudioFile; otherwise the loading bar is
            // hidden.
            if (TextUtils.isEmpty(audioPath) || CommonUtil.isFileExists(audioPath) == null) {
                downloadAudioFile(message);
            } else {
                loadingProgressBar.setVisibility(View.GONE);
            }
        }
    }

}
