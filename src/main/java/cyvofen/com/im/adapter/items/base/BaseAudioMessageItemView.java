/*
 * Base row view for voice messages: after inflation it binds the bubble, play icon, duration
 * label, loading spinner and unread dot, and it routes a tap on the bubble either to a download or
 * to the click listener. A tap starts a download when the message has no local file, and it
 * forwards the message only once a stored path points to an existing file. The per-view
 * isDownloading flag is set and cleared by the download callbacks, and the tap handler reads it to
 * refuse taps while a download runs. handleAnimation keeps the message's playing flag and the icon
 * animation in step.
 */
package cyvofen.com.im.adapter.items.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import cyvofen.com.im.R;
import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener;
import cyvofen.com.im.adapter.items.listener.OnMessageLongClickListener;
import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;

public abstract class BaseAudioMessageItemView extends BasePortraitMessageItemView {
    /**
     * Both listeners are optional, and setListener wires a gesture only if its listener was
     * already set when setListener was called.
     */
    private OnMessageClickListener onMessageClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;
    private RelativeLayout content;
    private ImageView icon;
    protected ProgressBar loadingProgressBar;
    private TextView duration;
    protected ImageView redPoint;

    /**
     * True from the download's onStart until one of its three end callbacks runs; while it is
     * true, a tap shows a toast instead of starting a second download.
     */
    private boolean isDownloading;

    public BaseAudioMessageItemView(Context context) {
        super(context);
    }

    public BaseAudioMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAudioMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Subclass layouts must supply these ids, and the fields stay null until inflation
        // finishes, so the show and listener methods depend on onFinishInflate having run.
        content = (RelativeLayout) findViewById(R.id.content);
        icon = (ImageView) findViewById(R.id.icon);
        duration = (TextView) findViewById(R.id.duration);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        redPoint = (ImageView) findViewById(R.id.red_point);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    public void showDuration(Message message) {
        // A zero or negative duration leaves the label's visibility and text as they were before
        // the call.
        if (message.getMediaDuration() > 0) {
            duration.setVisibility(VISIBLE);
            duration.setText(CommonUtil.getString(getContext(), R.string.string_im_audio_message_duration, message.getMediaDuration()));
        }
    }

    /**
     * Listeners are captured when this runs, so one set afterwards has no effect until setListener
     * is called again; the long press returns true and consumes the event.
     */
    public void setListener(final Message message) {
        if (onMessageClickListener != null)
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloading) {
                        Toast.showToast(getContext(), "音频文件下载中");
                    } else {
                        String localPath = message.getLocalPath();
                        // An empty path and a path whose file no longer exists both lead to a
                        // download, and in that case the tap is not forwarded to the click
                        // listener.
                        if (TextUtils.isEmpty(localPath) || CommonUtil.isFileExists(localPath) == null) {
                            downloadAudioFile(message);
                        } else {
                            onMessageClickListener.onMessageClick(message);
                        }
                    }
                }
            });
        if (onMessageLongClickListener != null)
            content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onMessageLongClickListener.onMessageLongClick(message);
                    return true;
                }
            });
    }

    public void downloadAudioFile(final Message message) {
        if (TextUtils.isEmpty(message.getContent())) {
            Toast.showToast(getContext(), "音频文件不存在");
        } else {
            // The message content serves as the download URL, and the target folder comes from the
            // message's question id. The file name is the current millisecond count followed by
            // .wav, so each download gets a fresh name.
            Service.downloadFile(message.getContent(), CommonUtil.getAudioFilePath(getContext(), message.getQuestionId()), System.currentTimeMillis() + ".wav", new RequestCallBack<File>() {
                @Override
                public void onStart() {
                    isDownloading = true;
                    loadingProgressBar.setVisibility(VISIBLE);
                }

                @Override
                public void onSuccess(File file) {
                    isDownloading = false;
                    loadingProgressBar.setVisibility(GONE);

                    // Only a successful download stores the local path and persists the message
                    // through Service.updateMessage; the next tap then finds the file and forwards
                    // to the click listener.
                    message.setLocalPath(file.getAbsolutePath());
                    Service.updateMessage(message);
                }

                @Override
                public void onFailure() {
                    isDownloading = false;
                    loadingProgressBar.setVisibility(GONE);
                    Toast.showToast(getContext(), "网络未连接，无法加载语音消息");
                }

                @Override
                public void onAuthenticationFailure() {
                    // Resets the flag and the spinner like onFailure does, but shows no toast.
                    isDownloading = false;
                    loadingProgressBar.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * The message's playing flag decides whether to start or stop, and attach picks the
     * left-facing animation when true and the right-facing one when false.
     */
    protected void handleAnimation(Message message, boolean attach) {
        if (message.isAudioPlaying()) {
            startAnimation(message, attach);
        } else {
            stopAnimation(message);
        }
    }

    private void startAnimation(Message message, boolean attach) {
        message.setAudioPlaying(true);
        if (attach)
            icon.setBackgroundResource(R.drawable.anim_im_audio_playing_left);
        else
            icon.setBackgroundResource(R.drawable.anim_im_audio_playing_right);

        // Setting the background resource replaces any earlier drawable, and this cast holds only
        // because both chosen resources are animation drawables.
        AnimationDrawable anim = (AnimationDrawable) icon.getBackground();
        anim.start();
    }

    private void stopAnimation(Message message) {
        message.setAudioPlaying(false);

        // The instanceof check skips an icon whose background is not an animation, and only a
        // running animation is stopped and swapped for its frame at index 2 as a static
        // background. setBackground exists from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if (icon.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) icon.getBackground();
            if (anim.isRunning()) {
                anim.stop();
                if (Build.VERSION.SDK_INT > 15) {
                    icon.setBackground(anim.getFrame(2));
                } else {
                    icon.setBackgroundDrawable(anim.getFrame(2));
                }
            }
        }
    }
}
