package com.cynonex.xmeeting.enums;

/**
 * The kind of request whose result the engine reports in onSendInfoResult.
 */
public enum SendInfoTypeEnum {
    TYPE_HOST_MEETING, TYPE_START_CONF, TYPE_SET_ROLE
}
