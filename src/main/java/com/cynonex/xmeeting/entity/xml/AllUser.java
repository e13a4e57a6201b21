package com.cynonex.xmeeting.entity.xml;

import java.util.List;

/**
 * The members of the meeting and how many it may hold.
 */
public class AllUser {
    private final List<User> users;
    private final int maxusercount;

    public AllUser(List<User> users, int maxusercount) {
        this.users = users;
        this.maxusercount = maxusercount;
    }

    public List<User> getUsers() {
        return users;
    }

    public int getMaxusercount() {
        return maxusercount;
    }
}
