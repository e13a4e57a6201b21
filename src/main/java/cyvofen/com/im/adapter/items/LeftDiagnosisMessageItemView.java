/*
 * Binds a diagnosis message to a left-side chat row: time, portrait, content, a prescription icon
 * and a send-state indicator. The portrait comes from the message's image URL and falls back to
 * Service.getOptPersonPortrait when that URL is null or empty. The icon is fetched through the
 * ImageLoader singleton with one set of options shared by the class. The child views are found in
 * onFinishInflate, so showView must only run after inflation has finished.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cyvofen.com.im.R;
import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseDiagnosisMessageItemView;
import cyvofen.com.im.adapter.items.listener.OnResendClickListener;
import cyvofen.com.im.entity.Message;

public final class LeftDiagnosisMessageItemView extends BaseDiagnosisMessageItemView {

    private OnResendClickListener onResendClickListener;
    private ImageView resend;
    private ProgressBar sendingProgressBar;
    private ImageView rxIcon;

    /**
     * Built once when the class loads and shared by every instance. The same rx drawable stands in
     * while loading, on failure and for an empty URI. Images are cached in memory and on disk,
     * decoded as RGB_565 (two bytes per pixel, no alpha) and drawn with a corner radius of 90.
     */
    private static DisplayImageOptions options;

    static {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.rx)
                .showImageOnFail(R.drawable.rx)
                .showImageOnLoading(R.drawable.rx)
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
    }

    public LeftDiagnosisMessageItemView(Context context) {
        super(context);
    }

    public LeftDiagnosisMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftDiagnosisMessageItemView(Context context, AttributeSet attrs,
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
        rxIcon = (ImageView) findViewById(R.id.rx_icon);
    }

    @Override
    public void showView(final Message message) {
        showTime(message);

        if (message.getImgUrl() == null || message.getImgUrl().isEmpty()) {
            showPortrait(Service.getOptPersonPortrait(getContext()));
        } else {
            showPortrait(message.getImgUrl());
        }

        showContent(message);
        setListener(message);
        ImageLoader.getInstance().displayImage(message.getPrescriptionIconUrl(), rxIcon, options);
        // Any status other than 1 or -1, for example 0, falls to the last branch and hides both
        // the resend icon and the progress bar.
        int sendStatus = message.getSendStatus();
        // 1: send failed, -1: sending
        if (1 == sendStatus) {
            resend.setVisibility(View.VISIBLE);
            sendingProgressBar.setVisibility(View.GONE);
            // The handler is attached only in the failed state and captures this message. It reads
            // onResendClickListener at click time, so the listener can be set after showView;
            // until then a tap does nothing.
            resend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onResendClickListener != null) {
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
