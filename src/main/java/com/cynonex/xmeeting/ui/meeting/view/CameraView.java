package com.cynonex.xmeeting.ui.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynonex.xmeeting.R;

/**
 * The user's own camera tile: says whether the camera is on, or who closed it.
 */
public class CameraView extends TextView {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCameraClosed(boolean byHost) {
        setText(byHost ? R.string.close_camera_by_host : R.string.close_camera_by_self);
    }

    public void onCameraOpened() {
        setText(R.string.xm_camera_on);
    }
}
