// Stand-in for the video SDK's user-info event interface (com.soltetra.anychat, renamed vendor
// SDK). Written from its implementers: ImActivity, VideoActivity.
package com.soltetra.anychat;

public interface AnyChatUserInfoEvent {
    void OnAnyChatUserInfoUpdate(int dwUserId, int dwType);

    void OnAnyChatFriendStatus(int dwUserId, int dwStatus);
}
