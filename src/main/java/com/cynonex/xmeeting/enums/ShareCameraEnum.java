package com.cynonex.xmeeting.enums;

/**
 * State of the own camera in the meeting.
 */
public enum ShareCameraEnum {
    STATE_CLOSE_CAMERA_BY_HOST, STATE_CLOSE_CAMERA_BY_SELF, STATE_OPEN_CAMERA
}
