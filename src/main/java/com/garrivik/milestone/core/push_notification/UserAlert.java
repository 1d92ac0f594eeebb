/*
 * Holds one alert in the user's alert list, filled from JSON through the Gson @SerializedName
 * keys, with Jackson set to skip unknown properties. The class can also move through a Parcel and
 * sort by modification time. Equality and hashing depend only on id, so two copies of the same
 * alert with different read or selected flags count as equal in sets and maps. writeToParcel and
 * the Parcel constructor share one fixed field order. selected, a UI-only flag, is left out of
 * that format.
 */
package com.garrivik.milestone.core.push_notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * This model contains the alert data
 * </p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAlert implements Parcelable, Comparable<UserAlert>
{

    /**
     * Null when the JSON has no date. compareTo sorts by this value, and the parcel stores it as
     * epoch milliseconds, with -1 standing for null.
     */
    @SerializedName("modifiedAt")
    private Date modifiedAt;

    @SerializedName("_id")
    @LogField
    private String id;

    @SerializedName("user")
    private String userName;

    @SerializedName("_user")
    private String userId;

    @SerializedName("_post")
    private String postId;

    @SerializedName("_comment")
    private String commentId;

    @SerializedName("_group")
    private String groupId;

    @LogField
    private String action;

    private String object;

    @LogField
    private boolean read;

    private String contentThumbnail;
    private String imageUrl;
    private String mimeType;
    private int notificationType;
    private String subtitle;
    private String title;
    private String url;
    @SerializedName("_app")
    private String appId;
    private boolean isHeader;
    private int headerText;
    private String theme_icon;
    /**
     * Nested object parcelled with writeParcelable, so it may be null both before and after a
     * round trip.
     */
    @SerializedName("actionFeed")
    private AlertActionFeed actionFeed;
    /**
     * Not part of the parcel, equals or toString, so an alert rebuilt from a parcel always has
     * selected as false.
     */
    private boolean selected; // this is the field to hold data to show if the alert is selected or not
    @SerializedName("_channel")
    private String channel;
    /**
     * Starts as an empty list in the public constructor. It can still become null through
     * setTemplateData or after a parcel round trip of a null list.
     */
    private List<TemplateData> templateData;
    private String templateId;
    private String template;

    /**
     * Creates the template list up front, so a freshly built alert never returns null from
     * getTemplateData.
     */
    public UserAlert()
    {
        templateData = new ArrayList<>();
    }

    public String getAction()
    {
        return action;
    }

    public AlertActionFeed getActionFeed()
    {
        return actionFeed;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public String getContentThumbnail()
    {
        return contentThumbnail;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public int getHeaderText()
    {
        return headerText;
    }

    public String getId()
    {
        return id;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public Date getModifiedAt()
    {
        return modifiedAt;
    }

    public int getNotificationType()
    {
        return notificationType;
    }

    public String getObject()
    {
        return object;
    }

    public String getPostId()
    {
        return postId;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTemplate()
    {
        return template;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list change this
     * alert.
     */
    public List<TemplateData> getTemplateData()
    {
        return templateData;
    }

    public String getTemplateId()
    {
        return templateId;
    }

    public String getTheme_icon()
    {
        return theme_icon;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public boolean isHeader()
    {
        return isHeader;
    }

    public boolean isRead()
    {
        return read;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public void setHeader(boolean header)
    {
        isHeader = header;
    }

    public void setHeaderText(int headerText)
    {
        this.headerText = headerText;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRead(boolean read)
    {
        this.read = read;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    /**
     * Keeps the given reference, including null, with no copy.
     */
    public void setTemplateData(List<TemplateData> templateData)
    {
        this.templateData = templateData;
    }

    public void setTemplateId(String templateId)
    {
        this.templateId = templateId;
    }

    public void setTheme_icon(String theme_icon)
    {
        this.theme_icon = theme_icon;
    }

    @Override
    public String toString()
    {
        // Leaves out isHeader, headerText, selected, templateId and template, so two alerts that
        // print the same can still differ in those fields.
        return "UserAlert{" +
                "modifiedAt=" + modifiedAt +
                ", id='" + id + '\'' +
                ", channel='" + channel + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", postId='" + postId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", action='" + action + '\'' +
                ", object='" + object + '\'' +
                ", read=" + read +
                ", contentThumbnail='" + contentThumbnail + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", notificationType=" + notificationType +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", appId='" + appId + '\'' +
                ", theme_icon='" + theme_icon + '\'' +
                ", actionFeed='" + actionFeed + '\'' +
                ", templateData='" + templateData + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        // Only id is compared, which keeps this in line with hashCode below.
        if (o instanceof UserAlert && o != null)
        {
            UserAlert alert = (UserAlert) o;
            return ObjectHelper.isExactlySame(id, alert.id);
        }
        // For any object that is not a UserAlert, this falls back to Object identity, which always
        // returns false here because this object is a UserAlert.
        return super.equals(o);
    }

    @Override
    public int hashCode()
    {
        // Uses the id's hash to match equals. An alert with a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because nothing written here is a file descriptor. The nested parcelables are
        // written with the same flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Dates are written as milliseconds, and a null date becomes -1. A Date whose time is
        // exactly -1 ms would also be read back as null.
        dest.writeLong(this.modifiedAt != null ? this.modifiedAt.getTime() : -1);
        dest.writeString(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.postId);
        dest.writeString(this.commentId);
        dest.writeString(this.groupId);
        dest.writeString(this.action);
        dest.writeString(this.object);
        // Parcel has no boolean writer in this code, so flags are written as one byte each: 1 for
        // true, 0 for false.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeString(this.contentThumbnail);
        dest.writeString(this.imageUrl);
        dest.writeString(this.mimeType);
        dest.writeInt(this.notificationType);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.appId);
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeInt(this.headerText);
        dest.writeString(this.theme_icon);
        dest.writeParcelable(this.actionFeed, flags);
        dest.writeString(this.channel);
        // writeTypedList marks a null list separately from an empty one, and createTypedArrayList
        // in the constructor reads that mark back.
        dest.writeTypedList(this.templateData);
        dest.writeString(this.templateId);
        dest.writeString(this.template);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. templateId and template come
     * last, so a parcel written without them would be misread.
     */
    protected UserAlert(Parcel in)
    {
        long tmpModifiedAt = in.readLong();
        // Turns the -1 sentinel back into null. For example, 1000 becomes a Date one second after
        // the epoch.
        this.modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        this.id = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.postId = in.readString();
        this.commentId = in.readString();
        this.groupId = in.readString();
        this.action = in.readString();
        this.object = in.readString();
        this.read = in.readByte() != 0;
        this.contentThumbnail = in.readString();
        this.imageUrl = in.readString();
        this.mimeType = in.readString();
        this.notificationType = in.readInt();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.appId = in.readString();
        this.isHeader = in.readByte() != 0;
        this.headerText = in.readInt();
        this.theme_icon = in.readString();
        // Uses the class loader of AlertActionFeed so its CREATOR can be found. A null written by
        // writeParcelable comes back as null.
        this.actionFeed = in.readParcelable(AlertActionFeed.class.getClassLoader());
        this.channel = in.readString();
        // Gives a new ArrayList, or null when a null list was written, in which case the
        // constructor's empty-list default is lost.
        this.templateData = in.createTypedArrayList(TemplateData.CREATOR);
        this.templateId = in.readString();
        this.template = in.readString();
    }

    /**
     * Android finds this field by name to rebuild UserAlert instances and arrays from parcels.
     */
    public static final Creator<UserAlert> CREATOR = new Creator<UserAlert>()
    {
        @Override
        public UserAlert createFromParcel(Parcel source)
        {
            return new UserAlert(source);
        }

        @Override
        public UserAlert[] newArray(int size)
        {
            return new UserAlert[size];
        }
    };

    /**
     * This sorts newest first because it compares the other date against this one; an alert
     * modified at 10:00 comes before one at 09:00. Alerts with a null date sort after all dated
     * alerts and compare as 0 to each other. The ordering ignores id, so two different alerts with the same
     * modifiedAt also compare as 0.
     */
    @Override
    public int compareTo(UserAlert o)
    {
        if (this.modifiedAt != null && o.modifiedAt != null)
        {
            return o.modifiedAt.compareTo(this.modifiedAt);
        }
        else
        {
            // Reached only when at least one date is null. Here == compares references, so the
            // result is 0 only when both dates are null. Otherwise the alert with the null date
            // gets 1 and sorts last.
            return this.modifiedAt == o.modifiedAt ? 0 : (this.modifiedAt == null ? 1 : -1);
        }
    }
}
