package com.garrivik.milestone.core.push_notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The type Chat notification data.
 */
@Table(name = "chat_notification")
public class ChatNotificationData extends Model implements Parcelable {

    /**
     * The constant NOTIFICATION_ID.
     */
    public static final String NOTIFICATION_ID = "chat_notification_id";
    /**
     * The constant CHAT_CREATED.
     */
    public static final String CHAT_CREATED = "created";
    /**
     * The constant TARGET_ID.
     */
    public static final String TARGET_ID = "target_Id";
    /**
     * Row stored in the chat_notification table through ActiveAndroid and also passed as a
     * Parcelable. NOTIFICATION_ID names this column and is reused in queries, so renaming it
     * changes the schema and those queries.
     */
    @Column(name = NOTIFICATION_ID)
    private int notificationId;
    /**
     * TARGET_ID spells this column "target_Id". SQLite matches column names case-insensitively, so
     * queries with either spelling reach the same column.
     */
    @Column(name = "target_id")
    private String targetId;
    @Column(name = "chat_id")
    private String chatId;
    /**
     * Same name as CHAT_CREATED.
     */
    @Column(name = "created")
    private long chatCreated;
    @Column(name = "chat_message")
    private String chatMessage;
    @Column(name = "is_group")
    private int isGroup;
    @Column(name = "t")
    private int t;

    /**
     * Instantiates a new Chat notification data.
     */
    public ChatNotificationData() {
        super();
    }

    /**
     * Gets chat created.
     *
     * @return the chat created
     */
    public long getChatCreated() {
        return chatCreated;
    }

    /**
     * Gets chat id.
     *
     * @return the chat id
     */
    public String getChatId() {
        return chatId;
    }

    /**
     * Gets chat message.
     *
     * @return the chat message
     */
    public String getChatMessage() {
        return chatMessage;
    }

    /**
     * Gets is group.
     *
     * @return the is group
     */
    public int getIsGroup() {
        return isGroup;
    }

    /**
     * Gets notification id.
     *
     * @return the notification id
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Gets t.
     *
     * @return the t
     */
    public int getT() {
        return t;
    }

    /**
     * Gets target id.
     *
     * @return the target id
     */
    public String getTargetId() {
        return targetId;
    }

    /**
     * Sets chat created.
     *
     * @param chatCreated the chat created
     */
    public void setChatCreated(long chatCreated) {
        this.chatCreated = chatCreated;
    }

    /**
     * Sets chat id.
     *
     * @param chatId the chat id
     */
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Sets chat message.
     *
     * @param chatMessage the chat message
     */
    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    /**
     * Sets is group.
     *
     * @param isGroup the is group
     */
    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Sets notification id.
     *
     * @param notificationId the notification id
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Sets t.
     *
     * @param t the t
     */
    public void setT(int t) {
        this.t = t;
    }

    /**
     * Sets target id.
     *
     * @param targetId the target id
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        return "ChatNotificationData{"
                + "notificationId=" + notificationId
                + ", targetId='" + targetId + '\''
                + ", chatId='" + chatId + '\''
                + ", chatCreated=" + chatCreated
                + ", chatMessage='" + chatMessage + '\''
                + ", isGroup=" + isGroup
                + ", t=" + t
                + '}';
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel format. The Parcel constructor reads in exactly this
        // sequence, so adding, removing or reordering a field must change both together.
        dest.writeInt(this.notificationId);
        dest.writeString(this.targetId);
        dest.writeString(this.chatId);
        dest.writeLong(this.chatCreated);
        dest.writeString(this.chatMessage);
        dest.writeInt(this.isGroup);
        dest.writeInt(this.t);
    }

    /**
     * Reads back what writeToParcel wrote. The Model row id is not in the parcel, so a copy made
     * this way carries no database id.
     */
    protected ChatNotificationData(Parcel in) {
        this.notificationId = in.readInt();
        this.targetId = in.readString();
        this.chatId = in.readString();
        this.chatCreated = in.readLong();
        this.chatMessage = in.readString();
        this.isGroup = in.readInt();
        this.t = in.readInt();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<ChatNotificationData> CREATOR =
            new Parcelable.Creator<ChatNotificationData>() {
                @Override
                public ChatNotificationData createFromParcel(Parcel source) {
                    return new ChatNotificationData(source);
                }

                @Override
                public ChatNotificationData[] newArray(int size) {
                    return new ChatNotificationData[size];
                }
            };
}
