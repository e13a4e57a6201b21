package com.cynonex.xmeeting.entity.json;

/**
 * The conference part of the meeting's info: its number and host code.
 */
public class ConferenceInfo {
    private final String hostCode;
    private final String confNum;

    public ConferenceInfo(String hostCode, String confNum) {
        this.hostCode = hostCode;
        this.confNum = confNum;
    }

    public String getHostCode() {
        return hostCode;
    }

    public String getConfNum() {
        return confNum;
    }
}
