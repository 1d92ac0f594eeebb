/*
 * Describes one web app entry (id, timestamps, URL, display fields, flags, session cookie, cards
 * and keywords) that ActiveAndroid stores in the WebAppInfo table, Gson fills from JSON, and
 * Android passes between components as a Parcelable. equals and hashCode use only _id and
 * modifiedAt, so two entries with the same _id but different modifiedAt values count as different.
 * writeToParcel and the Parcel constructor must keep the same field order and encoding: dates as
 * epoch milliseconds with -1 for null, most booleans as one byte, and hidden as an int.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.garrivik.milestone.quick_action.model.ActionCards;
import com.garrivik.milestone.utils.LogField;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Table(name = "WebAppInfo")
public class WebAppInfo extends Model implements Parcelable {
    @LogField
    @Column(name = "_id")
    String _id = "";
    /**
     * The second identity field for equals and hashCode; it has no default and can stay null.
     */
    @Column(name = "modifiedAt")
    Date modifiedAt;
    @Column(name = "createdAt")
    Date createdAt;
    @Column(name = "url")
    String url;
    @Column(name = "standalone")
    boolean standalone = false;
    @Column(name = "limitNotifications")
    boolean limitNotifications = false;
    @Column(name = "icon")
    String icon = "";
    @Column(name = "type")
    String type = "";
    @Column(name = "owner")
    String owner = "";
    @Column(name = "description")
    String description = "";
    @Column(name = "name")
    String name = "";
    /**
     * Holds a String, not a boolean, and defaults to an empty string.
     */
    @Column(name = "isExternal")
    String isExternal = "";
    @Column(name = "spotId")
    String spotId = "";
    /**
     * The column is session_cookie, but the SerializedName key is session-cookie. The two names must not be
     * unified by accident.
     */
    @Column(name = "session_cookie")
    @LogField
    @SerializedName("session-cookie")
    SessionCookie sessionCookie;
    @SerializedName("cmsURL")
    String cmsURL;

    @SerializedName("hidden")
    private boolean hidden = false;
    @Column(name = "theme_icon")
    String theme_icon = "";
    List<ActionCards> cards;
    String[] appKeywords;

    public boolean isInAppBrowserTab() {
        return inAppBrowserTab;
    }

    public void setInAppBrowserTab(boolean inAppBrowserTab) {
        this.inAppBrowserTab = inAppBrowserTab;
    }

    /**
     * Declared after its accessors but stored, JSON-mapped and written last in the parcel.
     */
    @Column(name = "inAppBrowserTab")
    @SerializedName("inAppBrowserTab")
    private boolean inAppBrowserTab;

    @Override
    public boolean equals(Object o) {
        if (o instanceof WebAppInfo) {
            WebAppInfo other = (WebAppInfo) o;
            // Matches when ObjectHelper.isExactlySame accepts both _id values and
            // ObjectHelper.compareDate returns 0 for both modifiedAt values; a non-WebAppInfo
            // argument falls back to Model.equals.
            return ObjectHelper.isExactlySame(_id, other.get_id())
                    && ObjectHelper.compareDate(getModifiedAt(), other.getModifiedAt()) == 0;
        } else return super.equals(o);
    }

    public List<ActionCards> getCards() {
        return cards;
    }

    public String getCmsURL() {
        return cmsURL;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public boolean getHidden() {
        return hidden;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsExternal() {
        return isExternal;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public SessionCookie getSessionCookie() {
        return sessionCookie;
    }

    public String getSpotId() {
        return spotId;
    }

    public String getTheme_icon() {
        return theme_icon;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares so equal entries land in the same bucket;
        // Objects.hash accepts null, so a missing modifiedAt does not throw.
        return Objects.hash(_id, modifiedAt);
    }

    public boolean isLimitNotifications() {
        return limitNotifications;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setCards(List<ActionCards> cards) {
        this.cards = cards;
    }
    public void setCmsURL(String cmsURL) {
        this.cmsURL = cmsURL;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsExternal(String isExternal) {
        this.isExternal = isExternal;
    }

    public void setLimitNotifications(boolean limitNotifications) {
        this.limitNotifications = limitNotifications;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSessionCookie(SessionCookie sessionCookie) {
        this.sessionCookie = sessionCookie;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public void setTheme_icon(String theme_icon) {
        this.theme_icon = theme_icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Prints appKeywords through Arrays.toString so the array shows its contents rather than
        // an identity hash.
        return "WebAppInfo{" +
                "_id='" + _id + '\'' +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", url='" + url + '\'' +
                ", standalone=" + standalone +
                ", limitNotifications=" + limitNotifications +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", owner='" + owner + '\'' +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", isExternal='" + isExternal + '\'' +
                ", spotId='" + spotId + '\'' +
                ", sessionCookie=" + sessionCookie +
                ", cmsURL='" + cmsURL + '\'' +
                ", hidden='" + hidden + '\'' +
                ", theme_icon=" + theme_icon +
                ", cards=" + cards +
                ", appKeywords=" + Arrays.toString(appKeywords) +
                ", inAppBrowserTab=" + inAppBrowserTab +
                '}';
    }

    /**
     * Keeps the field initializers: empty strings, false flags and null dates.
     */
    public WebAppInfo() {
    }

    /**
     * Field initializers run first, then each field is overwritten in writeToParcel's exact order,
     * so a string written as null reads back as null, not as the empty default.
     */
    protected WebAppInfo(Parcel in) {
        this._id = in.readString();
        long tmpmodifiedAt = in.readLong();
        // -1 maps back to null; any other value, for example 0, becomes new Date(0).
        this.modifiedAt = tmpmodifiedAt == -1 ? null : new Date(tmpmodifiedAt);
        long tmpcreatedAt = in.readLong();
        this.createdAt = tmpcreatedAt == -1 ? null : new Date(tmpcreatedAt);
        this.url = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only writes 1 or 0.
        this.standalone = in.readByte() != 0;
        this.limitNotifications = in.readByte() != 0;
        this.icon = in.readString();
        this.type = in.readString();
        this.owner = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.isExternal = in.readString();
        this.spotId = in.readString();
        // Passes SessionCookie's class loader so the nested Parcelable class written by
        // writeParcelable can be resolved; a null cookie reads back as null.
        this.sessionCookie = in.readParcelable(SessionCookie.class.getClassLoader());
        this.cmsURL = in.readString();
        // hidden is the one flag stored as an int, and only exactly 1 reads as true, matching
        // writeInt(hidden ? 1 : 0).
        this.hidden = in.readInt() == 1;
        this.theme_icon = in.readString();
        // Rebuilt through ActionCards.CREATOR; a list written as null by writeTypedList reads back
        // as null.
        this.cards = in.createTypedArrayList(ActionCards.CREATOR);
        this.appKeywords = in.createStringArray();
        this.inAppBrowserTab = in.readByte() != 0;
    }

    /**
     * Creator Android uses to rebuild WebAppInfo from a Parcel, delegating to the protected
     * constructor.
     */
    public static final Creator<WebAppInfo> CREATOR = new Creator<WebAppInfo>() {
        @Override
        public WebAppInfo createFromParcel(Parcel source) {
            return new WebAppInfo(source);
        }

        @Override
        public WebAppInfo[] newArray(int size) {
            return new WebAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // Writes epoch milliseconds, or -1 for a null date, which the Parcel constructor maps back
        // to null.
        dest.writeLong(this.modifiedAt != null ? this.modifiedAt.getTime() : -1);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.url);
        dest.writeByte(this.standalone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limitNotifications ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
        dest.writeString(this.type);
        dest.writeString(this.owner);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.isExternal);
        dest.writeString(this.spotId);
        // Passes the caller's flags through to the nested SessionCookie write.
        dest.writeParcelable(this.sessionCookie, flags);
        dest.writeString(this.cmsURL);
        // Written as an int, not a byte, so the reader must use readInt at this position.
        dest.writeInt(this.hidden ? 1 : 0);
        dest.writeString(this.theme_icon);
        dest.writeTypedList(this.cards);
        // A null array is written with a length of -1, and createStringArray reads that back as
        // null.
        dest.writeStringArray(this.appKeywords);
        dest.writeByte(this.inAppBrowserTab ? (byte) 1 : (byte) 0);
    }


}
