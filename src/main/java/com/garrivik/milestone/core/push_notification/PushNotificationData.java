/*
 * Stores a push notification as an ActiveAndroid row in the push_notification table and passes it
 * between Android components as a Parcelable. Each @Column field maps to one column, while
 * from_notification has no annotation, so it lives only in memory and in parcels. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, and CREATOR links the
 * two. All other members are plain getters and setters with no checks.
 */
package com.garrivik.milestone.core.push_notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * <p>
 * This model holds the push notification data
 * </p>
 */
@Table(name = "push_notification")
public class PushNotificationData extends Model implements Parcelable
{

    /**
     * holds the column id of the spotId
     */
    public final static String COL_SPOT_ID = "id_spot";

    /**
     * holds the column id of the chatId
     */
    public final static String COL_CHAT_ID = "id_chat";

    /**
     * holds the column id of the notificationId
     */
    public final static String COL_NOTIFICATION_ID = "id_notif";

    /**
     * holds the column id of the push notification id
     */
    public final static String COL_PNID = "pnId";

    @Column(name = "notif_type")
    private int notifType;

    /**
     * will tell you whether you have received this action from app or from push notification
     */
    private boolean from_notification;

    /**
     * The column name comes from COL_SPOT_ID, so code that refers to this column through the
     * constant stays in step with the schema; chatId and notifId below use their constants the
     * same way.
     */
    @Column(name = COL_SPOT_ID)
    private String spotId;

    @Column(name = "id_post")
    private String postId;

    @Column(name = COL_CHAT_ID)
    private String chatId;

    @Column(name = "id_group")
    private String groupId;

    /**
     * This is a boxed Boolean, so it may be null. That is why writeToParcel stores it with
     * writeValue, which carries null through a parcel, rather than as a byte.
     */
    @Column(name = "is_bot")
    private Boolean isBot;

    @Column(name = "id_app")
    private String app;

    @Column(name = "url")
    private String url;

    @Column(name = "message")
    private String message;

    @Column(name = COL_NOTIFICATION_ID)
    private String notifId;

    @Column(name = "target_user")
    private String targetUser;

    @Column(name = "notif_time")
    private long notifTime;

    @Column(name = "spot_name")
    private String spotName;

    @Column(name = "group_name")
    private String groupName;

    @Column(name = "chat_username")
    private String username;

    @Column(name = "id_pn")
    private String pnId;

    /**
     * ActiveAndroid builds rows loaded from the database through this public no-argument
     * constructor, which must call the Model constructor.
     */
    public PushNotificationData()
    {
        super();
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel holds only primitives, strings and a boxed Boolean, with no
        // file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here is the parcel format. The Parcel constructor reads the fields back
        // in exactly this order, so any field added, removed or moved must change both methods
        // together, or every later field is read from the wrong position.
        dest.writeByte(this.from_notification ? (byte) 1 : (byte) 0);
        dest.writeString(this.spotId);
        dest.writeString(this.postId);
        dest.writeString(this.chatId);
        dest.writeString(this.groupId);
        // writeValue also writes a type tag, so null and a real Boolean both survive. readValue in
        // the constructor depends on that tag.
        dest.writeValue(this.isBot);
        dest.writeInt(this.notifType);
        dest.writeString(this.app);
        dest.writeString(this.url);
        dest.writeString(this.message);
        dest.writeString(this.notifId);
        dest.writeString(this.targetUser);
        dest.writeLong(this.notifTime);
        dest.writeString(this.spotName);
        dest.writeString(this.groupName);
        dest.writeString(this.username);
        dest.writeString(this.pnId);
    }

    /**
     * Restores only the fields declared in this class, in the order writeToParcel wrote them.
     * Nothing held by the Model superclass is written to the parcel, so none of it comes back
     * here.
     */
    protected PushNotificationData(Parcel in)
    {
        this.from_notification = in.readByte() != 0;
        this.spotId = in.readString();
        this.postId = in.readString();
        this.chatId = in.readString();
        this.groupId = in.readString();
        // readValue returns either the Boolean that was written or null, so the cast succeeds in
        // both cases.
        this.isBot = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.notifType = in.readInt();
        this.app = in.readString();
        this.url = in.readString();
        this.message = in.readString();
        this.notifId = in.readString();
        this.targetUser = in.readString();
        this.notifTime = in.readLong();
        this.spotName = in.readString();
        this.groupName = in.readString();
        this.username = in.readString();
        this.pnId = in.readString();
    }

    /**
     * Android finds this public static field by its name when it rebuilds a PushNotificationData
     * from a parcel. createFromParcel hands the work to the protected constructor.
     */
    public static final Creator<PushNotificationData> CREATOR = new Creator<PushNotificationData>()
    {
        @Override
        public PushNotificationData createFromParcel(Parcel source)
        {
            return new PushNotificationData(source);
        }

        @Override
        public PushNotificationData[] newArray(int size)
        {
            return new PushNotificationData[size];
        }
    };

    public String getApp()
    {
        return app;
    }

    /**
     * May return null. Unboxing the result straight into a boolean would then throw a
     * NullPointerException.
     */
    public Boolean getBot()
    {
        return isBot;
    }

    public String getChatId()
    {
        return chatId;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getMessage()
    {
        return message;
    }

    public String getNotifId()
    {
        return notifId;
    }

    public long getNotifTime()
    {
        return notifTime;
    }

    public int getNotifType()
    {
        return notifType;
    }

    public String getPnId()
    {
        return pnId;
    }

    public String getPostId()
    {
        return postId;
    }

    public String getSpotId()
    {
        return spotId;
    }

    public String getTargetUser()
    {
        return targetUser;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * This flag is not a database column, so a row loaded from the database always has it as
     * false. It survives only through a parcel or a setter call.
     */
    public boolean isFrom_notification()
    {
        return from_notification;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public void setBot(Boolean bot)
    {
        isBot = bot;
    }

    public void setChatId(String chatId)
    {
        this.chatId = chatId;
    }

    public void setFrom_notification(boolean from_notification)
    {
        this.from_notification = from_notification;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setNotifId(String notifId)
    {
        this.notifId = notifId;
    }

    public void setNotifTime(long notifTime)
    {
        this.notifTime = notifTime;
    }

    public void setNotifType(int notifType)
    {
        this.notifType = notifType;
    }

    public void setPnId(String pnId)
    {
        this.pnId = pnId;
    }

    public void setPostId(String postId)
    {
        this.postId = postId;
    }

    public void setSpotId(String spotId)
    {
        this.spotId = spotId;
    }

    public void setTargetUser(String targetUser)
    {
        this.targetUser = targetUser;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getSpotName()
    {
        return spotName;
    }

    public void setSpotName(String spotName)
    {
        this.spotName = spotName;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getUsername()
    {
        return username;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
}
