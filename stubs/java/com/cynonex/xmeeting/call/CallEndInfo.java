// Stand-in for the IPVT meeting SDK's call end info (proprietary, absent here): the code and detail
// with which the engine ended a call; (null, null) when none.
package com.cynonex.xmeeting.call;

public class CallEndInfo {
    private final Integer code;
    private final String detail;

    public CallEndInfo(Integer code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public Integer getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
