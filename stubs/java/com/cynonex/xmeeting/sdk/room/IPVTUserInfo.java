// Stand-in for the IPVT meeting SDK's joining-user info (proprietary, absent here). Written from
// the meeting module's join callbacks: whether the user joins as host and so needs the host code.
package com.cynonex.xmeeting.sdk.room;

public class IPVTUserInfo {
    public boolean needHost;
}
