// Stand-in for the IPVT meeting SDK's account manager (proprietary, absent here). Written from the
// meeting module: it marks which of the SDK account's lines are in use.
package com.cynonex.xmeeting.account;

import java.util.HashSet;
import java.util.Set;

public class AccountManager {
    private static final AccountManager instance = new AccountManager();
    private final Set<Integer> linesInUse = new HashSet<>();

    public static AccountManager getInstance() {
        return instance;
    }

    public synchronized void updateLine(int line, boolean inUse) {
        if (inUse) {
            linesInUse.add(line);
        } else {
            linesInUse.remove(line);
        }
    }
}
