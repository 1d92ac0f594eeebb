/*
 * Holds one like or reaction record on a post: ids for itself, its post and its channel, the user
 * as both an object and a string, a version counter, timestamps, a first flag, a type, text and a
 * reaction number. It is a plain bean and also a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, because Parcel
 * data carries no field names.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

import java.util.Date;

public class LikesData implements Parcelable {

    public static final Creator<LikesData> CREATOR = new Creator<LikesData>() {
        @Override
        public LikesData createFromParcel(Parcel in) {
            return new LikesData(in);
        }

        @Override
        public LikesData[] newArray(int size) {
            return new LikesData[size];
        }
    };
    @LogField
    String _id;

    String _post;

    String _channel;

    NewUser _user;

    int __v;

    Date modifiedAt;

    boolean isFirst;

    Date createdAt;

    String user;

    int type;

    String text;

    int reaction;
    public LikesData() {
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them. Inserting, removing or
     * reordering a read on one side without the other shifts every later value.
     */
    protected LikesData(Parcel in) {
        _id = in.readString();
        _post = in.readString();
        _channel = in.readString();
        _user = in.readParcelable(NewUser.class.getClassLoader());
        __v = in.readInt();
        long tmpModifiedAt = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it maps back to null. A date
        // whose time is exactly -1 ms also comes back as null.
        modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        // The boolean travels as one byte, 1 for true and 0 for false.
        isFirst = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        user = in.readString();
        type = in.readInt();
        text = in.readString();
        reaction = in.readInt();
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    /**
     * Get Reaction.
     */
    public int getReaction() {
        return reaction;
    }

    /**
     * Get text.
     */
    public String getText() {
        return text;
    }

    /**
     * Get type.
     */
    public int getType() {
        return type;
    }

    /**
     * Get user.
     */
    public String getUser() {
        return user;
    }

    public int get__v() {
        return __v;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_id() {
        return _id;
    }

    public String get_post() {
        return _post;
    }

    public NewUser get_user() {
        return _user;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setFirst(final boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setModifiedAt(final Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    /**
     * Set reaction.
     */
    public void setReaction(int reaction) {
        this.reaction = reaction;
    }
    /**
     * Set text.
     */
    public void setText(String text) {
        this.text = text;
    }
    /**
     * Set type.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set user.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_channel(final String channel) {
        this._channel = channel;
    }

    public void set_id(final String id) {
        this._id = id;
    }

    public void set_post(final String post) {
        this._post = post;
    }

    public void set_user(final NewUser user) {
        this._user = user;
    }

    @Override public String toString() {
        return "LikesData{" +
                "_id='" + _id + '\'' +
                ", _post='" + _post + '\'' +
                ", _channel='" + _channel + '\'' +
                ", _user=" + _user +
                ", __v=" + __v +
                ", modifiedAt=" + modifiedAt +
                ", isFirst=" + isFirst +
                ", createdAt=" + createdAt +
                ", user='" + user + '\'' +
                ", type=" + type +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(_post);
        dest.writeString(_channel);
        // The nested user is written through its own Parcelable code and read back with NewUser's
        // class loader. Parcel's writeParcelable and readParcelable also carry a null user.
        dest.writeParcelable(_user, flags);
        dest.writeInt(__v);
        // Dates are stored as epoch milliseconds, with -1 standing for null. For example, a null
        // modifiedAt writes -1, and the constructor turns that back into null, while 5000 ms
        // writes 5000 and reads back as new Date(5000).
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1);
        dest.writeByte((byte) (isFirst ? 1 : 0));
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeString(user);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeInt(reaction);
    }
}
