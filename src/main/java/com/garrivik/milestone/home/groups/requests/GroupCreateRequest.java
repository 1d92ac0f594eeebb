/*
 * Mutable holder for the settings sent when creating a group. It has six public string fields,
 * readable both directly and through setters, plus private flags and ids reached only through
 * accessors. Unset strings stay null, chatEnabled and defaultGroup start false, and the five
 * content and feed flags start true. Nothing here validates values or checks that they are
 * consistent with each other.
 */
package com.garrivik.milestone.home.groups.requests;

/**
 * Group create request
 */
@SuppressWarnings("ALL")
public final class GroupCreateRequest {


    /**
     * These six fields are public, so callers can write them directly without going through the
     * setters. Their accessors add no checks.
     */
    public String groupIcon;
    public String type;
    public String groupStyle;
    public String security;
    public String groupName;
    public String groupDescription;
    /**
     * These two flags start false and stay false unless set explicitly.
     */
    private boolean chatEnabled;
    private boolean defaultGroup;
    /**
     * Left null unless set. They are kept private, unlike the descriptive strings above.
     */
    private String _id;
    private String _owner;
    /**
     * These five flags start true, so a request built without touching them enables all of them.
     * To turn one off, the caller must call its setter with false.
     */
    private boolean feedStyle = true;
    private boolean ugcEnabled = true;
    private boolean sponsored_like_enabled = true;
    private boolean sponsored_comment_enabled = true;
    private boolean listInActivityFeed = true;

    public final String getGroupIcon() {
        return this.groupIcon;
    }

    public final void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getGroupStyle() {
        return this.groupStyle;
    }

    public final void setGroupStyle(String groupStyle) {
        this.groupStyle = groupStyle;
    }

    public final String getSecurity() {
        return this.security;
    }

    public final void setSecurity(String security) {
        this.security = security;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final String getGroupDescription() {
        return this.groupDescription;
    }

    public final void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    /**
     * Boolean accessors use a get prefix rather than is. Any tooling that relies on accessor names
     * sees them under these names.
     */
    public final boolean getChatEnabled() {
        return this.chatEnabled;
    }

    public final void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public final boolean getDefaultGroup() {
        return this.defaultGroup;
    }

    public final void setDefaultGroup(boolean defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public final String get_id() {
        return this._id;
    }

    public final void set_id(String _id) {
        this._id = _id;
    }

    public final String get_owner() {
        return this._owner;
    }

    public final void set_owner(String _owner) {
        this._owner = _owner;
    }

    public final boolean getFeedStyle() {
        return this.feedStyle;
    }

    public final void setFeedStyle(boolean feedStyle) {
        this.feedStyle = feedStyle;
    }

    public final boolean getUgcEnabled() {
        return this.ugcEnabled;
    }

    public final void setUgcEnabled(boolean ugcEnabled) {
        this.ugcEnabled = ugcEnabled;
    }

    /**
     * The comment flag's accessors come before the like flag's, the reverse of the field order
     * above.
     */
    public final boolean getSponsored_comment_enabled() {
        return this.sponsored_comment_enabled;
    }

    public final void setSponsored_comment_enabled(boolean sponsored_comment_enabled) {
        this.sponsored_comment_enabled = sponsored_comment_enabled;
    }

    public final boolean getSponsored_like_enabled() {
        return this.sponsored_like_enabled;
    }

    public final void setSponsored_like_enabled(boolean sponsored_like_enabled) {
        this.sponsored_like_enabled = sponsored_like_enabled;
    }

    public final boolean getListInActivityFeed() {
        return this.listInActivityFeed;
    }

    public final void setListInActivityFeed(boolean listInActivityFeed) {
        this.listInActivityFeed = listInActivityFeed;
    }
}
