/*
 * Describes an app entry: id, urls, icons, visibility flags, timestamps, keywords and a list of
 * ActionCards, with a getter and setter for each field and Parcelable support. writeToParcel and
 * the Parcel constructor form a positional format in which every field is written and read in the
 * same sequence with matching types. Adding, removing or reordering a field therefore needs the
 * same change on both sides, or every later read misaligns. Dates travel as epoch milliseconds
 * with -1 standing for null, booleans as one byte each, and nested cards go through
 * ActionCards.CREATOR.
 */
package com.garrivik.milestone.quick_action.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AppInfo implements Parcelable {


    /**
     * These empty-string defaults apply only to the no-arg constructor; the Parcel constructor
     * overwrites them with whatever was written, including null.
     */
    String _id ="";
    Date modifiedAt;
    String url;
    boolean hidden;
    boolean deleted;
    String cmsURL;
    boolean standalone;
    Date createdAt;
    boolean limitNotifications =false;
    String theme_icon ="";
    String icon ="";
    String image ="";
    String type;
    String owner;
    String description;
    /**
     * The getter and setter hand the array over by reference, so a caller that changes its
     * elements changes this object's keywords.
     */
    String appKeywords[];
    List<ActionCards> cards;
    int _v;

    /**
     * Lets Parcel rebuild AppInfo objects and arrays of them, for example when an AppInfo is
     * nested inside another Parcelable.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public String[] getAppKeywords() {
        return appKeywords;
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

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getOwner() {
        return owner;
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

    public int get_v() {
        return _v;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isLimitNotifications() {
        return limitNotifications;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setAppKeywords(String[] appKeywords) {
        this.appKeywords = appKeywords;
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

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setLimitNotifications(boolean limitNotifications) {
        this.limitNotifications = limitNotifications;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public void set_v(int _v) {
        this._v = _v;
    }

    @Override
    public String toString() {
        // appKeywords goes through Arrays.toString because an array's own toString prints only its
        // type and identity hash; cards uses the list's toString, which calls ActionCards.toString
        // for each element.
        return "AppInfo{" +
                "_id='" + _id + '\'' +
                ", modifiedAt=" + modifiedAt +
                ", url='" + url + '\'' +
                ", hidden=" + hidden +
                ", deleted=" + deleted +
                ", cmsURL='" + cmsURL + '\'' +
                ", standalone=" + standalone +
                ", createdAt=" + createdAt +
                ", limitNotifications=" + limitNotifications +
                ", theme_icon='" + theme_icon + '\'' +
                ", icon='" + icon + '\'' +
                ", image='" + image + '\'' +
                ", type='" + type + '\'' +
                ", owner='" + owner + '\'' +
                ", description='" + description + '\'' +
                ", _v=" + _v +
                ", cards=" + cards +
                ", appKeywords=" + Arrays.toString(appKeywords) +
                '}';
    }
    public AppInfo(){

    }
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        // A null date is written as -1L; a createdAt of 1000 ms, for example, is written as 1000
        // and read back as new Date(1000).
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1L);
        dest.writeString(url);
        // Each boolean becomes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(cmsURL);
        dest.writeByte((byte) (standalone ? 1 : 0));
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeByte((byte) (limitNotifications ? 1 : 0));
        dest.writeString(theme_icon);
        dest.writeString(icon);
        dest.writeString(image);
        dest.writeString(type);
        dest.writeString(owner);
        dest.writeString(description);
        dest.writeInt(_v);
        // writeTypedList writes the element count and then each card through its own
        // writeToParcel; a null list is written in a form that reads back as null.
        dest.writeTypedList(cards);
        // Written last, so it must also be read last in the Parcel constructor.
        dest.writeStringArray(appKeywords);
    }

    protected AppInfo(Parcel in) {
        _id = in.readString();
        long tmpModifiedAt = in.readLong();
        // Mirrors the -1 marker from writeToParcel: -1 gives null and any other value gives a Date
        // with that time.
        modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        url = in.readString();
        hidden = in.readByte() != 0;
        deleted = in.readByte() != 0;
        cmsURL = in.readString();
        standalone = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        limitNotifications = in.readByte() != 0;
        theme_icon = in.readString();
        icon = in.readString();
        image = in.readString();
        type = in.readString();
        owner = in.readString();
        description = in.readString();
        _v = in.readInt();
        // Must come after _v and before appKeywords, as in the write order; the cards are rebuilt
        // with ActionCards.CREATOR into a new ArrayList.
        cards = in.createTypedArrayList(ActionCards.CREATOR);
        appKeywords = in.createStringArray();
    }
}
