/*
 * Carries the display settings for one push notification, filled in before it is shown. Showing,
 * vibration and sound default to on, so a holder only turns off what it does not want. Title,
 * content and intent stay null until set.
 */
package com.cyvofen;

import android.content.Intent;

/**
 * 一条推送要怎样显示：NotificationInteraction.intercept 填写，XKPushReceiver 按它弹出通知
 */
public class Notification {
    private boolean showNotification = true;
    private String title;
    private String content;
    private Intent intent;
    /**
     * This class has no setter for it, so it stays 0.
     */
    private int icon;
    private boolean vibrateEnabled = true;
    private boolean soundEnabled = true;

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}
