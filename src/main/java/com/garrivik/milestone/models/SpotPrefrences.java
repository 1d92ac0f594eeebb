/*
 * Holds one spot's preference flags, post sorting order, group preference and colour theme as an
 * ActiveAndroid row keyed by spotId, and also moves that data between Android components as a
 * Parcelable. Most flags are nullable Booleans, so absent and false stay distinct, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. equals treats two
 * instances as equal when ObjectHelper.compareDate returns 0 for their lastUpdatedTime values, and
 * otherwise compares a subset of the flags. hashCode is constant to stay consistent with that. A
 * few getters turn null into a default instead of returning it.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Date;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Table(name = "SpotPreferences")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpotPrefrences extends Model implements Parcelable {

    /**
     * Unique key of the table: saving a second row with the same spotId replaces the existing row
     * rather than failing on the constraint.
     */
    @Column(name = "spotId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String spotId;
    @Column(name = "postId")
    String postId;
    @Column(name = "ugc_enabled")
    private Boolean ugc_enabled;
    @Column(name = "chat_enabled")
    private Boolean chat_enabled;
    @Column(name = "like_enabled")
    private Boolean like_enabled;
    @Column(name = "usage_tracking_enabled")
    private Boolean usage_tracking_enabled;
    @Column(name = "groups_enabled")
    private Boolean groups_enabled;
    private String post_sorting_order;
    private SpotGroupPreference group;
    @Column(name = "comment_enabled")
    private Boolean comment_enabled;
    @Column(name = "one_1_chat_disabled")
    private Boolean one_1_chat_disabled;

    private Boolean sponsored_comment_enabled;

    private Boolean sponsored_like_enabled;
    @Column(name = "_theme")
    private SpotTheme _theme;
    @Column(name = "attachment_download_disabled")
    private Boolean attachment_download_disabled;

    private Boolean manipGroupFromApp;

    /**
     * Primitive with default true, so it is never null; it is not a column and is written to the
     * Parcel as 1 or 0.
     */
    private boolean fav_app_bar_enabled = true;

    @Column(name = "appearanceType")
    private String appearanceType;

    /**
     * Gson reads and writes this field under the JSON key display_mobileNumber; a null value makes
     * getDisplayMobileNumber return true.
     */
    @SerializedName("display_mobileNumber")
    private Boolean displayMobileNumber;

    @SerializedName("display_email")
    private Boolean displayEmail;

    /**
     * Stored as a column and mapped by Gson to the actions_enabled key; null reads as false
     * through getActionsEnabled.
     */
    @Column(name = "actions_enabled")
    @SerializedName("actions_enabled")
    private Boolean actionsEnabled;

    @Column(name = "translate_enabled")
    private Boolean translate_enabled;

    /**
     * When this is set on both sides, equals decides on this timestamp alone. A null value is sent
     * through a Parcel as -1.
     */
    private Date lastUpdatedTime;

    /**
     * Stored column with default true. As a primitive it has no null state, so the Parcel carries
     * it as 1 or 0 rather than as the three-state byte.
     */
    @Column(name = "listInActivityFeed")
    private boolean listInActivityFeed = true;

    private Boolean screenTimeEnabled;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must line up with the
     * matching write, since a Parcel has no field names and one step out of order shifts every
     * later field.
     */
    protected SpotPrefrences(Parcel in) {
        postId = in.readString();
        spotId = in.readString();
        byte tmpUgc_enabled = in.readByte();
        // Three-state byte: 0 restores null, 1 restores true, and any other value (2 from
        // writeToParcel) restores false. The same decoding repeats for each nullable Boolean
        // below.
        ugc_enabled = tmpUgc_enabled == 0 ? null : tmpUgc_enabled == 1;
        byte tmpChat_enabled = in.readByte();
        chat_enabled = tmpChat_enabled == 0 ? null : tmpChat_enabled == 1;
        byte tmpLike_enabled = in.readByte();
        like_enabled = tmpLike_enabled == 0 ? null : tmpLike_enabled == 1;
        byte tmpUsage_tracking_enabled = in.readByte();
        usage_tracking_enabled = tmpUsage_tracking_enabled == 0 ? null : tmpUsage_tracking_enabled == 1;
        byte tmpGroups_enabled = in.readByte();
        groups_enabled = tmpGroups_enabled == 0 ? null : tmpGroups_enabled == 1;
        post_sorting_order = in.readString();
        // The SpotGroupPreference class loader is passed so the nested Parcelable's class can be
        // found while unparcelling.
        group = in.readParcelable(SpotGroupPreference.class.getClassLoader());
        byte tmpComment_enabled = in.readByte();
        comment_enabled = tmpComment_enabled == 0 ? null : tmpComment_enabled == 1;
        byte tmpOne_1_chat_disabled = in.readByte();
        one_1_chat_disabled = tmpOne_1_chat_disabled == 0 ? null : tmpOne_1_chat_disabled == 1;
        byte tmpSponsored_comment_enabled = in.readByte();
        sponsored_comment_enabled = tmpSponsored_comment_enabled == 0 ? null : tmpSponsored_comment_enabled == 1;
        byte tmpSponsored_like_enabled = in.readByte();
        sponsored_like_enabled = tmpSponsored_like_enabled == 0 ? null : tmpSponsored_like_enabled == 1;
        _theme = in.readParcelable(SpotTheme.class.getClassLoader());
        byte tmpAttachment_download_disabled = in.readByte();
        attachment_download_disabled = tmpAttachment_download_disabled == 0 ? null : tmpAttachment_download_disabled == 1;
        byte tmpManipGroupFromApp = in.readByte();
        manipGroupFromApp = tmpManipGroupFromApp == 0 ? null : tmpManipGroupFromApp == 1;
        // Non-null primitive: any nonzero byte means true.
        fav_app_bar_enabled = in.readByte() != 0;
        appearanceType = in.readString();
        byte tmpDisplayMobileNumber = in.readByte();
        displayMobileNumber = tmpDisplayMobileNumber == 0 ? null : tmpDisplayMobileNumber == 1;
        byte tmpDisplayEmail = in.readByte();
        displayEmail = tmpDisplayEmail == 0 ? null : tmpDisplayEmail == 1;
        byte tmpActionsEnabled = in.readByte();
        actionsEnabled = tmpActionsEnabled == 0 ? null : tmpActionsEnabled == 1;
        byte tmpTranslateEnabled = in.readByte();
        translate_enabled = tmpTranslateEnabled == 0 ? null : tmpTranslateEnabled == 1;

        // -1 marks a null date, matching writeToParcel; any other value is epoch milliseconds,
        // e.g. 1000 becomes a Date one second after the epoch.
        final long lastUpdated = in.readLong();
        this.lastUpdatedTime = lastUpdated == -1 ? null : new Date(lastUpdated);

        listInActivityFeed = in.readByte() != 0;

        byte tmpScreenTimeEnabled = in.readByte();
        screenTimeEnabled = tmpScreenTimeEnabled == 0 ? null : tmpScreenTimeEnabled == 1;
    }

    /**
     * Two-stage comparison: a matching update date short-circuits to true, and otherwise eight
     * fields are compared with null-safe Objects.equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpotPrefrences that = (SpotPrefrences) o;
        //check for date last modified to see if any changes to pref are made.
        final Date lastUpdatedTime = this.lastUpdatedTime;
        // The flags are skipped only when both timestamps are present and ObjectHelper.compareDate
        // returns 0. If either date is null, or the call returns anything else, comparison falls
        // through to the flags.
        if (lastUpdatedTime != null && that.lastUpdatedTime != null) {
            int status = ObjectHelper.compareDate(lastUpdatedTime, that.lastUpdatedTime);
            if (status == 0) {
                return true;
            }
        }
        // Fields such as chat_enabled, groups_enabled, spotId and _theme are not compared, so two
        // instances that differ only there are equal. Null on both sides counts as equal, e.g.
        // ugc_enabled null against null.
        return
                Objects.equals(ugc_enabled, that.ugc_enabled) &&
                        Objects.equals(like_enabled, that.like_enabled) &&
                        Objects.equals(group, that.group) &&
                        Objects.equals(comment_enabled, that.comment_enabled) &&
                        Objects.equals(sponsored_comment_enabled, that.sponsored_comment_enabled) &&
                        Objects.equals(sponsored_like_enabled, that.sponsored_like_enabled) &&
                        Objects.equals(actionsEnabled, that.actionsEnabled) &&
                        Objects.equals(translate_enabled, that.translate_enabled);
    }

    /**
     * Maps null to false, so callers never unbox a null, though the return type stays Boolean.
     */
    public Boolean getActionsEnabled() {
        return actionsEnabled == null ? false : actionsEnabled;
    }

    public String getAppearanceType() {
        return appearanceType;
    }

    public Boolean getAttachment_download_disabled() {
        return attachment_download_disabled;
    }

    public Boolean getChat_enabled() {
        return chat_enabled;
    }

    public Boolean getComment_enabled() {
        return comment_enabled;
    }

    /**
     * Returns true when the stored value is null, as a primitive that callers can test directly.
     */
    public boolean getDisplayEmail() {
        return displayEmail == null ? true : displayEmail;
    }

    /**
     * Same null-to-true default as getDisplayEmail.
     */
    public boolean getDisplayMobileNumber() {
        return displayMobileNumber == null ? true : displayMobileNumber;
    }

    public boolean getFavAppBar() {
        return fav_app_bar_enabled;
    }

    public SpotGroupPreference getGroup() {
        return group;
    }

    public Boolean getGroups_enabled() {
        return groups_enabled;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public Boolean getLike_enabled() {
        return like_enabled;
    }

    public Boolean getManipGroupFromApp() {
        return manipGroupFromApp;
    }

    public Boolean getOne_1_chat_disabled() {
        return one_1_chat_disabled;
    }

    public String getPostId() {
        return postId;
    }

    public String getPost_sorting_order() {
        return post_sorting_order;
    }

    public Boolean getScreenTimeEnabled() {
        return screenTimeEnabled;
    }

    public Boolean getSponsored_comment_enabled() {
        return sponsored_comment_enabled;
    }

    public Boolean getSponsored_like_enabled() {
        return sponsored_like_enabled;
    }

    public String getSpotId() {
        return spotId;
    }

    public Boolean getTranslate_enabled() {
        return translate_enabled;
    }

    public Boolean getUgc_enabled() {
        return ugc_enabled;
    }

    public Boolean getUsage_tracking_enabled() {
        return usage_tracking_enabled;
    }

    public SpotTheme get_theme() {
        return _theme;
    }

    @Override
    public int hashCode() {
        // equals can match on the update date alone or on the flags alone, so no field feeds the hash.
        return getClass().hashCode();
    }

    public void setActionsEnabled(Boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
    }

    public void setAppearanceType(String appearanceType) {
        this.appearanceType = appearanceType;
    }

    public void setAttachment_download_disabled(Boolean attachment_download_disabled) {
        this.attachment_download_disabled = attachment_download_disabled;
    }

    public void setChat_enabled(Boolean chat_enabled) {
        this.chat_enabled = chat_enabled;
    }

    public void setComment_enabled(Boolean comment_enabled) {
        this.comment_enabled = comment_enabled;
    }

    public void setDisplayEmail(Boolean displayEmail) {
        this.displayEmail = displayEmail;
    }

    public void setDisplayMobileNumber(Boolean displayMobileNumber) {
        this.displayMobileNumber = displayMobileNumber;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setFavAppBar(Boolean favAppBar) {
        fav_app_bar_enabled = favAppBar;
    }

    public void setGroup(SpotGroupPreference group) {
        this.group = group;
    }

    public void setGroups_enabled(Boolean groups_enabled) {
        this.groups_enabled = groups_enabled;
    }

    /**
     * Setting a non-null date lets equals match another dated instance on this date alone.
     */
    public void setLastUpdatedTime(final Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setLike_enabled(Boolean like_enabled) {
        this.like_enabled = like_enabled;
    }

    public void setManipGroupFromApp(Boolean manipGroupFromApp) {
        this.manipGroupFromApp = manipGroupFromApp;
    }

    public void setOne_1_chat_disabled(Boolean one_1_chat_disabled) {
        this.one_1_chat_disabled = one_1_chat_disabled;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPost_sorting_order(String post_sorting_order) {
        this.post_sorting_order = post_sorting_order;
    }

    public void setScreenTimeEnabled(final Boolean screenTimeEnabled) {
        this.screenTimeEnabled = screenTimeEnabled;
    }

    public void setSponsored_comment_enabled(Boolean sponsored_comment_enabled) {
        this.sponsored_comment_enabled = sponsored_comment_enabled;
    }

    public void setSponsored_like_enabled(Boolean sponsored_like_enabled) {
        this.sponsored_like_enabled = sponsored_like_enabled;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setTranslate_enabled(Boolean translate_enabled) {
        this.translate_enabled = translate_enabled;
    }

    public void setUgc_enabled(Boolean ugc_enabled) {
        this.ugc_enabled = ugc_enabled;
    }

    public void setUsage_tracking_enabled(Boolean usage_tracking_enabled) {
        this.usage_tracking_enabled = usage_tracking_enabled;
    }

    /**
     * Prints only a subset of fields; postId, the theme, the display flags and others are left
     * out.
     */
    @Override
    public String toString() {
        return "SpotPrefrences{" +
                "spotId='" + spotId + '\'' +
                ", ugc_enabled=" + ugc_enabled +
                ", like_enabled=" + like_enabled +
                ", comment_enabled=" + comment_enabled +
                ", sponsored_comment_enabled=" + sponsored_comment_enabled +
                ", sponsored_like_enabled=" + sponsored_like_enabled +
                ", translate_enabled=" + translate_enabled +
                ", group=" + group +
                ", chat_enabled=" + chat_enabled +
                ", actionsEnabled=" + actionsEnabled +
                ", lastUpdatedTime=" + lastUpdatedTime +
                '}';
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each nullable Boolean as one byte: 0 for null, 1 for true, 2 for false. The order
     * here defines the layout the Parcel constructor reads back, so a new field needs a write here
     * and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(spotId);
        // Example: ugc_enabled false writes 2; the reader sees 2, which is neither 0 nor 1, and
        // restores false.
        dest.writeByte((byte) (ugc_enabled == null ? 0 : ugc_enabled ? 1 : 2));
        dest.writeByte((byte) (chat_enabled == null ? 0 : chat_enabled ? 1 : 2));
        dest.writeByte((byte) (like_enabled == null ? 0 : like_enabled ? 1 : 2));
        dest.writeByte((byte) (usage_tracking_enabled == null ? 0 : usage_tracking_enabled ? 1 : 2));
        dest.writeByte((byte) (groups_enabled == null ? 0 : groups_enabled ? 1 : 2));
        dest.writeString(post_sorting_order);
        // writeParcelable also encodes null, so a null group or _theme comes back as null.
        dest.writeParcelable(group, flags);
        dest.writeByte((byte) (comment_enabled == null ? 0 : comment_enabled ? 1 : 2));
        dest.writeByte((byte) (one_1_chat_disabled == null ? 0 : one_1_chat_disabled ? 1 : 2));
        dest.writeByte((byte) (sponsored_comment_enabled == null ? 0 : sponsored_comment_enabled ? 1 : 2));
        dest.writeByte((byte) (sponsored_like_enabled == null ? 0 : sponsored_like_enabled ? 1 : 2));
        dest.writeParcelable(_theme, flags);
        dest.writeByte((byte) (attachment_download_disabled == null ? 0 : attachment_download_disabled ? 1 : 2));
        dest.writeByte((byte) (manipGroupFromApp == null ? 0 : manipGroupFromApp ? 1 : 2));
        dest.writeByte((byte) (fav_app_bar_enabled ? 1 : 0));
        dest.writeString(appearanceType);
        dest.writeByte((byte) (displayMobileNumber == null ? 0 : displayMobileNumber ? 1 : 2));
        dest.writeByte((byte) (displayEmail == null ? 0 : displayEmail ? 1 : 2));
        dest.writeByte((byte) (actionsEnabled == null ? 0 : actionsEnabled ? 1 : 2));
        dest.writeByte((byte) (translate_enabled == null ? 0 : translate_enabled ? 1 : 2));
        // getTime gives epoch milliseconds; a null date is written as -1 so the reader can restore
        // it as null.
        dest.writeLong(this.lastUpdatedTime == null ? -1 : this.lastUpdatedTime.getTime());
        dest.writeByte((byte) (listInActivityFeed ? 1 : 0));
        dest.writeByte((byte) (screenTimeEnabled == null ? 0 : screenTimeEnabled ? 1 : 2));
    }

    /**
     * Required Parcelable factory: createFromParcel delegates to the protected Parcel constructor,
     * and newArray allocates an array of the requested size with every slot null.
     */
    public static final Creator<SpotPrefrences> CREATOR = new Creator<SpotPrefrences>() {
        @Override
        public SpotPrefrences createFromParcel(Parcel in) {
            return new SpotPrefrences(in);
        }

        @Override
        public SpotPrefrences[] newArray(int size) {
            return new SpotPrefrences[size];
        }
    };

    /**
     * Leaves spotId, postId and every nullable field null, and leaves fav_app_bar_enabled and
     * listInActivityFeed true.
     */
    public SpotPrefrences() {
    }
}
