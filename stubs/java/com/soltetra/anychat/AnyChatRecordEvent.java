// Stand-in for the video SDK's record/snapshot event interface (com.soltetra.anychat, renamed
// vendor SDK). Written from its implementer: VideoActivity.
package com.soltetra.anychat;

public interface AnyChatRecordEvent {
    void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode, String fileName, int dwElapse,
                              int dwFlags, int dwParam, String userStr);

    void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode, String fileName, int dwFlags,
                                int dwParam, String userStr);
}
