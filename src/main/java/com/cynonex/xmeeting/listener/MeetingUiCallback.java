/*
 * Screen-side operations that refresh network, mute, presenter, member, mute-all and lock state.
 * They also show toasts, tips and dialogs, finish an invitation, and prompt for added participants
 * or panelists.
 */
package com.cynonex.xmeeting.listener;

/**
 * The meeting screen as HomeMeetingService drives it.
 */
public interface MeetingUiCallback {
    void refreshNetworkState();

    void showNetworkTip(int resId);

    void showUserToast(String name, String message);

    void updateMuteState(boolean muteChanged);

    void updatePresenterState(boolean presenting);

    void onMemberStateChanged(boolean changed);

    void onPermissionRaised();

    void updateMuteAllState(boolean muteAll);

    void updateLockState(boolean locked);

    void showToast(int resId);

    void finishInvite();

    void showTipDialog(int resId);

    void showAddParticipant();

    void onPrepareProPanelists();

    void showProPanelistTip(String message);
}
