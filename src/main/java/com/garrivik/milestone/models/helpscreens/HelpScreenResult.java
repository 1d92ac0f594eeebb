/*
 * Plain holder that pairs a show flag with the tip id, title and description of a help screen,
 * plus an optional link to the HelpScreenBaseRules behind it. Unlike the rule classes it is not
 * Parcelable.
 */
package com.garrivik.milestone.models.helpscreens;

/**
 * Wrapper class holds the help screen result.
 */
public class HelpScreenResult {

    /**
     * Only the setter fills this. The four-argument constructor leaves it null, and toString
     * leaves it out.
     */
    private HelpScreenBaseRules helpScreenBaseRules;
    //Specifies if this help screen can be shown to user.
    private boolean showHelpScreenToUser;
    //Help screen tip id.
    private String tipId;
    //Help screen title.
    private String title;
    //Help screen description.
    private String description;

    public HelpScreenResult() {
    }

    public String getDescription() {
        return description;
    }

    public HelpScreenBaseRules getHelpScreenBaseRules() {
        return helpScreenBaseRules;
    }

    public String getTipId() {
        return tipId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowHelpScreenToUser() {
        return showHelpScreenToUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHelpScreenBaseRules(HelpScreenBaseRules helpScreenBaseRules) {
        this.helpScreenBaseRules = helpScreenBaseRules;
    }

    public void setShowHelpScreenToUser(boolean showHelpScreenToUser) {
        this.showHelpScreenToUser = showHelpScreenToUser;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "HelpScreenResult{" +
                ", tipId='" + tipId + '\'' +
                ", showHelpScreenToUser=" + showHelpScreenToUser +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Sets only the four display fields. Callers that need the source rule must call
     * setHelpScreenBaseRules afterwards.
     */
    public HelpScreenResult(String tipId, boolean showHelpScreenToUser, String title, String description) {
        this.tipId = tipId;
        this.showHelpScreenToUser = showHelpScreenToUser;
        this.title = title;
        this.description = description;
    }
}
