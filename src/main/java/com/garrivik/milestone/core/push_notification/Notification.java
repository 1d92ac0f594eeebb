package com.garrivik.milestone.core.push_notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The type Notification.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification {
    /**
     * ignoreUnknown lets payloads carry extra keys without failing. Property names come from the
     * getters and setters, so the JSON must spell channnelId and isViewed exactly as they do.
     */
    private String id;
    private String userName;
    private String userId;
    private String mode;
    private String content;
    private long timeStamp;
    private String feedId;
    private boolean isViewed;
    private String channnelId;
    private String commentId;

    /**
     * Gets channnel id.
     *
     * @return the channnel id
     */
    public String getChannnelId() {
        return channnelId;
    }

    /**
     * Gets comment id.
     *
     * @return the comment id
     */
    public String getCommentId() {
        return commentId;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets feed id.
     *
     * @return the feed id
     */
    public String getFeedId() {
        return feedId;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets is viewed.
     *
     * @return the is viewed
     */
    public boolean getIsViewed() {
        return isViewed;
    }

    /**
     * Gets mode.
     *
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * Gets time stamp.
     *
     * @return the time stamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gets user name.
     *
     * @return the user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets channnel id.
     *
     * @param channnelId the channnel id
     */
    public void setChannnelId(String channnelId) {
        this.channnelId = channnelId;
    }

    /**
     * Sets comment id.
     *
     * @param commentId the comment id
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets feed id.
     *
     * @param feedId the feed id
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets is viewed.
     *
     * @param isViewed the is viewed
     */
    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    /**
     * Sets mode.
     *
     * @param mode the mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Sets time stamp.
     *
     * @param timeStamp the time stamp
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets user name.
     *
     * @param userName the user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean equals(Object obj) {
        // Two notifications are equal when they share the same non-null id. With a null id, only
        // the same instance is equal. A null-id object never equals one with an id, from either
        // side.
        if (id != null) {
            return obj instanceof Notification && id.equals(((Notification) obj).getId());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Must agree with equals: the id hash when id is set, the identity hash otherwise. Calling
        // setId while the object is in a HashSet or is a HashMap key strands it under its old
        // hash.
        if (id != null) {
            return id.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "Notification{"
                + "id='" + id + '\''
                + ", userName='" + userName + '\''
                + ", userId='" + userId + '\''
                + ", mode='" + mode + '\''
                + ", content='" + content + '\''
                + ", timeStamp=" + timeStamp
                + ", feedId='" + feedId + '\''
                + ", isViewed=" + isViewed
                + ", channnelId='" + channnelId + '\''
                + '}';
    }
}
