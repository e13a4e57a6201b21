// Stand-in for the video SDK's call-signalling event interface (com.soltetra.anychat, renamed
// vendor SDK). Written from its implementers: ImActivity, VideoActivity.
// dwEventType: 1 request, 2 reply, 3 call start, 4 call end (as ImActivity handles them).
package com.soltetra.anychat;

public interface AnyChatVideoCallEvent {
    void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags,
                                 int dwParam, String userStr);
}
