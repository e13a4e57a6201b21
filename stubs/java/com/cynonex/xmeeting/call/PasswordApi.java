// Stand-in for the IPVT meeting SDK's meeting-password API (proprietary, absent here). Written from
// the meeting module: after a wrong password the prompt of a line starts over with a number of
// tries, and the password given before is dropped.
package com.cynonex.xmeeting.call;

import java.util.HashMap;
import java.util.Map;

public class PasswordApi {
    private static final Map<Integer, Integer> triesLeft = new HashMap<>();

    public static synchronized void reset(int tries, int line) {
        triesLeft.put(line, tries);
        if (line == 0) {
            CallUtil.getInstance().forgetPassword();
        }
    }
}
