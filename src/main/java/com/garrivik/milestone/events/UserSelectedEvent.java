package com.garrivik.milestone.events;

/**
 * Posted when a chat with the shown user is opened from the profile.
 */
public class UserSelectedEvent {
    private final String userId;
    private final String userName;
    private final String profileImage;

    public UserSelectedEvent(String userId, String userName, String profileImage) {
        this.userId = userId;
        this.userName = userName;
        this.profileImage = profileImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
