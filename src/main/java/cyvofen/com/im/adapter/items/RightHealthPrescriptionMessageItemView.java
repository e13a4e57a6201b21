/*
 * Binds a health-prescription message to a right-side chat row, reusing the diagnosis base class
 * but parsing the text from a JSON body. showView sets the time and portrait, calls the overridden
 * showContent, attaches listeners, loads the icon and then shows the send state. The portrait uses
 * the message's image URL and falls back to Service.getOptPersonPortrait when that URL is null or
 * empty. The child views are found in onFinishInflate, so showView must run after inflation.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

import cyvofen.com.im.R;
import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseDiagnosisMessageItemView;
import cyvofen.com.im.adapter.items.listener.OnResendClickListener;
import cyvofen.com.im.entity.Message;

public final class RightHealthPrescriptionMessageItemView extends BaseDiagnosisMessageItemView {

    private OnResendClickListener onResendClickListener;
    private ImageView resend;
    private ProgressBar sendingProgressBar;
    private ImageView rxIcon;

    /**
     * Shared by all instances. These match the diagnosis rows' options except that the
     * health_prescription drawable stands in while loading, on failure and for an empty URI.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.health_prescription)
            .showImageOnFail(R.drawable.health_prescription)
            .showImageOnLoading(R.drawable.health_prescription).cacheOnDisk(true).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(90))
            .build();

    public RightHealthPrescriptionMessageItemView(Context context) {
        super(context);
    }

    public RightHealthPrescriptionMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightHealthPrescriptionMessageItemView(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Parses the message content as a JSON object, shows its advice string and stores its
     * businessCode on the message itself, so showView changes the message as a side effect. Empty
     * content leaves the text unchanged. For content holding only advice set to rest, the text
     * becomes rest; getString then throws for the missing businessCode, the exception is printed
     * and no code is stored. Invalid JSON sets neither.
     */
    @Override
    protected void showContent(final Message message) {
        String data = message.getContent();
        if (!TextUtils.isEmpty(data)) {
            JSONObject json;
            try {
                json = new JSONObject(data);
                content.setText(json.getString("advice"));
                message.setPrescriptionCode(json.getString("businessCode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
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
        // Any status besides 1 and -1, for example 0, hides both controls. Only the failed state
        // gets a click handler, and that handler does nothing while onResendClickListener is null.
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
