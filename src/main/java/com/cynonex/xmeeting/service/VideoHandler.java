package com.cynonex.xmeeting.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * VideoManager's delayed work: 0 sets up the video views, 1 switches the local video (stop on
 * pause, start again on resume).
 */
class VideoHandler extends Handler {
    final VideoManager manager;

    VideoHandler(VideoManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            manager.switchVideo(false);
        } else if (msg.what == 1) {
            manager.toggleVideo();
        }
    }
}
