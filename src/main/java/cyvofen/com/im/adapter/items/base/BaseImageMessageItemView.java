/*
 * Base row view for image messages. It loads the message content as an image URI through the image
 * loader, and it shows a spinner and a percentage label while the image loads. The load callbacks
 * show or hide the spinner and label together, and the progress callback rewrites the percentage
 * as bytes arrive. Taps and long presses on the image frame forward the message to the click and
 * long-click listeners.
 */
package cyvofen.com.im.adapter.items.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener;
import cyvofen.com.im.adapter.items.listener.OnMessageLongClickListener;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.util.CommonUtil;

public abstract class BaseImageMessageItemView extends BasePortraitMessageItemView {
    protected ImageView image;
    protected ProgressBar loadingProgressBar;
    protected TextView percent;

    private ImageLoader imageLoader;
    private RelativeLayout imageLayout;

    /**
     * The click listener is called without a null check, while the long-click listener is checked
     * before use.
     */
    private OnMessageClickListener onMessageClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;

    /**
     * These options are shared by every instance. One placeholder drawable covers an empty URI, a
     * failed load and the loading phase, and images are cached in memory and on disk. Bitmaps
     * decode as RGB_565, two bytes per pixel, and EXIF orientation is applied when decoding.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bg_message_image_default)
            .showImageOnFail(R.drawable.bg_message_image_default)
            .showImageOnLoading(R.drawable.bg_message_image_default)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();

    public BaseImageMessageItemView(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance();
    }

    public BaseImageMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = ImageLoader.getInstance();
    }

    public BaseImageMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subclass layouts must supply image_layout, image, loading_progress_bar and percent; the
        // fields stay null until inflation finishes.
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        image = (ImageView) findViewById(R.id.image);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        percent = (TextView) findViewById(R.id.percent);
    }

    protected void showImageAndHandleProgress(Message message) {
        // The message content string is the image URI; the loader starts the load, and the
        // listeners below update the progress views.
        imageLoader.displayImage(message.getContent(), image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                handleProgressBarAndPercent(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                handleProgressBarAndPercent(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                handleProgressBarAndPercent(false);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                handleProgressBarAndPercent(false);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Float division keeps the fraction, so 512 of 2048 gives 25.0 and shows as 25
                // after rounding; integer division would make every partial value 0.
                float percentage = 100 * (float) current / total;
                percent.setText(CommonUtil.getString(getContext(), R.string.string_percent_sign, Math.round(percentage)));
            }
        });
    }

    /**
     * true resets the label to 0 and shows both views; false hides both, so complete, failed and
     * cancelled loads end the same way.
     */
    private void handleProgressBarAndPercent(boolean loading) {
        if (loading) {
            loadingProgressBar.setVisibility(VISIBLE);
            percent.setText(CommonUtil.getString(getContext(), R.string.string_percent_sign, 0));
            percent.setVisibility(VISIBLE);
        } else {
            loadingProgressBar.setVisibility(GONE);
            percent.setVisibility(GONE);
        }
    }

    protected void setListener(final Message message) {
        imageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageClickListener.onMessageClick(message);
            }
        });

        // The long press returns true even with no listener, which consumes the press so it does
        // not also count as a tap.
        imageLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMessageLongClickListener != null) onMessageLongClickListener.onMessageLongClick(message);
                return true;
            }
        });
    }
}
