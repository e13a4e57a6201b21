package com.cynonex.xmeeting.enums;

/**
 * Role of the user in the meeting.
 */
public enum UserRoleEnum {
    GUEST(0), HOST(1);

    private final int value;

    UserRoleEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
