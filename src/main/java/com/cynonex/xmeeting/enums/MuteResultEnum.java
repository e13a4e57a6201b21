package com.cynonex.xmeeting.enums;

/**
 * How a mute switch of the meeting ended, as the engine reports it.
 */
public enum MuteResultEnum {
    MUTED_BY_HOST, UNMUTED_BY_HOST, UNMUTE_SELF_SUCCESS, UNMUTE_SELF_SUCCESS_MUTED, MUTE_SELF_SUCCESS
}
