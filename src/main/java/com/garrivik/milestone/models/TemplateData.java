/*
 * ActiveAndroid model for the TemplateData table that groups the content of a templated post. It
 * holds text fields such as title, time, location and links, lists of primary, secondary and CC'd
 * entries, and nested user-list, approval-status, scheduled-app, link-preview, rich-text and date
 * objects. Gson fills it through the @SerializedName keys, and it crosses Android component
 * boundaries as a Parcelable whose writeToParcel and Parcel constructor must keep the same field
 * order. The no-argument constructor gives the three lists and three nested objects non-null empty
 * defaults, and the Parcel constructor relies on these when it fills the lists in place.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Table(name = "TemplateData")
public final class TemplateData extends Model implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild instances; this one holds
     * the single instance of the nested class of the same name.
     */
    public static final CREATOR CREATOR = new CREATOR();

    /**
     * Its private constructor makes the CREATOR field the only instance.
     */
    public static final class CREATOR implements Parcelable.Creator<TemplateData> {
        private CREATOR() {
        }

        public TemplateData createFromParcel(Parcel parcel) {
            return new TemplateData(parcel);
        }

        public TemplateData[] newArray(int size) {
            return new TemplateData[size];
        }
    }

    @Column(name = "usersCCed")
    @SerializedName("usersCCed")
    private List<CCUserData> usersCCed;


    @SerializedName("descriptionRichText")
    private RichText descriptionRichText;

    /**
     * The JSON key is primary, while the column and field are named primaryData; secondaryData
     * follows the same pattern.
     */
    @Column(name = "primaryData")
    @SerializedName("primary")
    private List<OrderData> primaryData;

    @Column(name = "secondaryData")
    @SerializedName("secondary")
    private List<OrderData> secondaryData;

    @Column(name = "userList")
    @SerializedName("userList")
    private UserListData userList;

    @Column(name = "statusData")
    @SerializedName("statusData")
    private ApprovalStatusData statusData;

    @Column(name = "appData")
    @SerializedName("appData")
    private ScheduledAppData appData;

    @Column(name = "title")
    @SerializedName("title")
    private String title;

    @Column(name = "time")
    @SerializedName("time")
    private String time;

    @Column(name = "location")
    @SerializedName("location")
    private String location;

    @Column(name = "description")
    @SerializedName("description")
    private String description;

    @Column(name = "text")
    @SerializedName("text")
    private String text;

    @Column(name = "background")
    @SerializedName("background")
    private String background;

    @Column(name = "link")
    @SerializedName("link")
    private String link;

    @Column(name = "link_data")
    @SerializedName("link_data")
    private EmbedlyInfo link_data;

    @Column(name = "provider_url")
    @SerializedName("provider_url")
    private String provider_url;

    @Column(name = "postId")
    @SerializedName("postId")
    private String postId;

    @Column(name = "type")
    @SerializedName("type")
    private String type;

    @Column(name = "raw_link")
    @SerializedName("raw_link")
    private String raw_link;

    @Column(name = "html")
    @SerializedName("html")
    private String html;

    @Column(name = "thumbnail_url")
    @SerializedName("thumbnail_url")
    private String thumbnail_url;

    @Column(name = "time_data")
    @SerializedName("time_data")
    private TemplateDataDate time_data;

    /**
     * Collections and nested objects start empty rather than null, so callers can use them before
     * any data is set; the strings, link_data, descriptionRichText and time_data stay null.
     */
    public TemplateData() {
        this.primaryData = new ArrayList<>();
        this.secondaryData = new ArrayList<>();
        this.usersCCed = new ArrayList<>();
        this.userList = new UserListData();
        this.statusData = new ApprovalStatusData();
        this.appData = new ScheduledAppData();
    }

    public final ScheduledAppData getAppData() {
        return this.appData;
    }

    public final String getBackground() {
        return this.background;
    }

    public final String getDescription() {
        return this.description;
    }

    public final RichText getDescriptionRichText() {
        return this.descriptionRichText;
    }

    public final String getHtml() {
        return this.html;
    }

    /**
     * Falls back to provider_url when link is null: with link null and provider_url set,
     * provider_url is returned, while an empty link string is returned as it is.
     */
    public final String getLink() {
        String link = this.link;
        return link == null ? this.provider_url : link;
    }

    public final EmbedlyInfo getLink_data() {
        return this.link_data;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final List<OrderData> getPrimaryData() {
        return this.primaryData;
    }

    public final String getProvider_url() {
        return this.provider_url;
    }

    public final String getRaw_link() {
        return this.raw_link;
    }

    public final List<OrderData> getSecondaryData() {
        return this.secondaryData;
    }

    public final ApprovalStatusData getStatusData() {
        return this.statusData;
    }

    public final String getText() {
        return this.text;
    }

    public final String getThumbnail_url() {
        return this.thumbnail_url;
    }

    public final String getTime() {
        return this.time;
    }

    public final TemplateDataDate getTime_data() {
        return this.time_data;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final UserListData getUserList() {
        return this.userList;
    }

    public final List<CCUserData> getUsersCCed() {
        return this.usersCCed;
    }

    public final void setAppData(ScheduledAppData scheduledAppData) {
        this.appData = scheduledAppData;
    }

    public final void setBackground(String background) {
        this.background = background;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDescriptionRichText(RichText richText) {
        this.descriptionRichText = richText;
    }

    public final void setHtml(String html) {
        this.html = html;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setLink_data(EmbedlyInfo embedlyInfo) {
        this.link_data = embedlyInfo;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public final void setPrimaryData(List<OrderData> primaryData) {
        this.primaryData = primaryData;
    }

    public final void setProvider_url(String provider_url) {
        this.provider_url = provider_url;
    }

    public final void setRaw_link(String raw_link) {
        this.raw_link = raw_link;
    }

    public final void setSecondaryData(List<OrderData> secondaryData) {
        this.secondaryData = secondaryData;
    }

    public final void setStatusData(ApprovalStatusData approvalStatusData) {
        this.statusData = approvalStatusData;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTime_data(TemplateDataDate templateDataDate) {
        this.time_data = templateDataDate;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUserList(UserListData userListData) {
        this.userList = userListData;
    }

    public final void setUsersCCed(List<CCUserData> usersCCed) {
        this.usersCCed = usersCCed;
    }

    /**
     * Returns 0, meaning no special objects are flagged in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads the same twenty-two values
     * in this order, so adding or moving a field means changing both methods.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.primaryData);
        parcel.writeList(this.secondaryData);
        parcel.writeList(this.usersCCed);
        parcel.writeParcelable(this.userList, flags);
        parcel.writeParcelable(this.statusData, flags);
        parcel.writeParcelable(this.appData, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.time);
        parcel.writeString(this.location);
        parcel.writeString(this.description);
        parcel.writeString(this.text);
        parcel.writeString(this.background);
        // Writes getLink() rather than the raw field, so when link is null the provider_url value
        // is written in its place and becomes the link after the parcel is read back.
        parcel.writeString(getLink());
        // writeParcelable accepts null and readParcelable returns null for it, so optional nested
        // objects such as link_data come back as null.
        parcel.writeParcelable(this.link_data, flags);
        parcel.writeString(this.provider_url);
        parcel.writeString(this.postId);
        parcel.writeString(this.type);
        parcel.writeString(this.raw_link);
        parcel.writeString(this.html);
        parcel.writeString(this.thumbnail_url);
        parcel.writeParcelable(this.descriptionRichText, flags);
        parcel.writeParcelable(this.time_data, flags);
    }

    /**
     * Calls this() first so that the three lists exist; readList then appends the parcelled
     * elements into those empty lists rather than replacing them.
     */
    public TemplateData(Parcel parcel) {
        this();
        List<OrderData> primaryList = this.primaryData;
        if (primaryList != null) {
            parcel.readList(primaryList, OrderData.class.getClassLoader());
        }
        List<OrderData> secondaryList = this.secondaryData;
        if (secondaryList != null) {
            parcel.readList(secondaryList, OrderData.class.getClassLoader());
        }
        List<CCUserData> ccUserList = this.usersCCed;
        if (ccUserList != null) {
            parcel.readList(ccUserList, CCUserData.class.getClassLoader());
        }
        // The nested objects made by this() are replaced by whatever was parcelled, which is null
        // if null was written.
        Parcelable parcelable = parcel.readParcelable(UserListData.class.getClassLoader());
        this.userList = (UserListData) parcelable;
        parcelable = parcel.readParcelable(ApprovalStatusData.class.getClassLoader());
        this.statusData = (ApprovalStatusData) parcelable;
        parcelable = parcel.readParcelable(ScheduledAppData.class.getClassLoader());
        this.appData = (ScheduledAppData) parcelable;
        this.title = parcel.readString();
        this.time = parcel.readString();
        this.location = parcel.readString();
        this.description = parcel.readString();
        this.text = parcel.readString();
        this.background = parcel.readString();
        // Receives the value written by getLink(), so a link that was null before parcelling
        // equals provider_url afterwards.
        this.link = parcel.readString();
        this.link_data = (EmbedlyInfo) parcel.readParcelable(EmbedlyInfo.class.getClassLoader());
        this.provider_url = parcel.readString();
        this.postId = parcel.readString();
        this.type = parcel.readString();
        this.raw_link = parcel.readString();
        this.html = parcel.readString();
        this.thumbnail_url = parcel.readString();
        this.descriptionRichText = (RichText) parcel.readParcelable(RichText.class.getClassLoader());
        parcelable = parcel.readParcelable(TemplateDataDate.class.getClassLoader());
        this.time_data = (TemplateDataDate) parcelable;
    }
}
