/*
 * Binds one audio message to a chat row drawn on the left side, using the portrait from
 * Service.getOptPersonPortrait rather than any per-message URL. showView runs the inherited
 * helpers in turn, sets the unread marker, and then either starts a download or hides the loading
 * bar, depending on whether the audio file is on disk.
 */
package cyvofen.com.im.adapter.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cyvofen.com.im.Service;
import cyvofen.com.im.adapter.items.base.BaseAudioMessageItemView;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.util.CommonUtil;

public class LeftAudioMessageItemView extends BaseAudioMessageItemView {

    public LeftAudioMessageItemView(Context context) {
        super(context);
    }

    public LeftAudioMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftAudioMessageItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void showView(Message message) {
        showTime(message);
        showDuration(message);
        showPortrait(Service.getOptPersonPortrait(getContext()));
        setPortraitClickListener();
        setListener(message);
        handleAnimation(message, true);

        // 0 means the audio has not been listened to yet
        redPoint.setVisibility(message.getIsReadDetail() == 0 ? VISIBLE : GONE);

        String audioPath = message.getLocalPath();
        // A download starts when the local path is null or empty, or when CommonUtil.isFileExists
        // returns null for it; only a file that is found hides the loading bar here.
        if (TextUtils.isEmpty(audioPath) || CommonUtil.isFileExists(audioPath) == null) {
            downloadAudioFile(message);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }
}
