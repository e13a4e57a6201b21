// Stand-in for the IPVT meeting SDK's line states (proprietary, absent here), with the states the
// meeting module reads.
package com.cynonex.xmeeting.enums;

public enum LineStateEnum {
    STATUS_IDLE(0), STATUS_CONNECTED(1), STATUS_FAILED(2);

    private final int state;

    LineStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
