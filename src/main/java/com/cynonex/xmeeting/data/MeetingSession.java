/*
 * One eagerly created, process-wide instance holds the current meeting. The MeetingInfo object
 * never changes identity; callers fill it in place. The member list comes from an AllUser set
 * later, and the member queries return null until it is set. The self id, video-call and
 * local-video flags live only in memory.
 */
package com.cynonex.xmeeting.data;

import com.cynonex.xmeeting.entity.json.MeetingInfo;
import com.cynonex.xmeeting.entity.xml.AllUser;
import com.cynonex.xmeeting.entity.xml.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting the user is in: its info, its members, the user's own id and video.
 */
public class MeetingSession {
    private static final MeetingSession instance = new MeetingSession();
    /**
     * Final and shared: anyone holding the result of getMeetingInfo sees later reads into it.
     */
    private final MeetingInfo meetingInfo = new MeetingInfo();
    private AllUser allUser;
    private String selfId;
    private boolean videoCall;
    private boolean localVideoOn;

    public static MeetingSession getInstance() {
        return instance;
    }

    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }

    public String getMeetingId() {
        return meetingInfo.getMeetingId();
    }

    public AllUser getAllUser() {
        return allUser;
    }

    public void setAllUser(AllUser allUser) {
        this.allUser = allUser;
    }

    /** The ids of the members, or null before the members are known. */
    public List<String> getMemberIds() {
        // Distinguishes "members unknown" (null) from an empty meeting (an empty list).
        if (allUser == null || allUser.getUsers() == null) {
            return null;
        }
        // A new list each call, in AllUser's order, so callers may change it freely.
        List<String> ids = new ArrayList<>();
        for (User user : allUser.getUsers()) {
            ids.add(user.getId());
        }
        return ids;
    }

    public String getPresenterName() {
        if (allUser != null && allUser.getUsers() != null) {
            // The first member flagged as presenter wins; null when none is flagged or no member
            // list is known.
            for (User user : allUser.getUsers()) {
                if (user.isPresenter()) {
                    return user.getName();
                }
            }
        }
        return null;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public User getSelfUser() {
        if (allUser != null && allUser.getUsers() != null) {
            for (User user : allUser.getUsers()) {
                // Matches the id stored by setSelfId; null before the list or the id is known.
                if (user.getId().equals(selfId)) {
                    return user;
                }
            }
        }
        return null;
    }

    public boolean isVideoMeeting() {
        // Follows the "video" flag that MeetingInfo read from the server, unlike videoCall below,
        // which is set locally.
        return meetingInfo.isVideoMeeting();
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    public boolean isLocalVideoOn() {
        return localVideoOn;
    }

    public void setLocalVideoOn(boolean localVideoOn) {
        this.localVideoOn = localVideoOn;
    }
}
