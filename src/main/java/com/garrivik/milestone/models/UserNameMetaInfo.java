package com.garrivik.milestone.models;

import com.garrivik.milestone.views.custom.mentions.interfaces.Mentionable;

/**
 * A user mentioned in a text: the user and the inclusive range of the name in the text. Sorted
 * by start.
 */
public class UserNameMetaInfo implements Mentionable, Comparable<UserNameMetaInfo> {
    private String userId;
    private String name;
    private int start;
    private int end;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public int compareTo(UserNameMetaInfo other) {
        return Integer.compare(start, other.start);
    }
}
