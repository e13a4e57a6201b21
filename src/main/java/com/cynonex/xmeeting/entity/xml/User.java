/*
 * Holds one meeting member as the server reports it: an id, a display name and whether that member
 * presents, all set once in the constructor.
 */
package com.cynonex.xmeeting.entity.xml;

/**
 * A member of the meeting.
 */
public class User {
    private final String id;
    private final String name;
    private final boolean presenter;

    public User(String id, String name, boolean presenter) {
        this.id = id;
        this.name = name;
        this.presenter = presenter;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPresenter() {
        return presenter;
    }
}
