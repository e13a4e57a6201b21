// Stand-in for the IPVT meeting SDK's phone line (proprietary, absent here). Written from the
// meeting module's call-state receiver: the line's state (a LineStateEnum value) and error code.
package com.cynonex.xmeeting.phone.base;

public class PhoneLine {
    public int state;
    public int errorCode;
}
