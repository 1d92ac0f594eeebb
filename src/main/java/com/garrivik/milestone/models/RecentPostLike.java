/*
 * Models one like record: id, version number, timestamps, parent post id, a user string and a
 * nested user object, built through the no-arg constructor and setters and moved between Android
 * components as a Parcelable. Its Parcel constructor, placed after CREATOR, reads the fields in
 * the same order writeToParcel writes them; where it sits in the source has no effect on that
 * pairing.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

import java.util.Date;

public class RecentPostLike implements Parcelable {
    /**
     * Marked with LogField; no other field here carries it.
     */
    @LogField
    private String _id;

    private int __v;

    private Date modifiedAt;

    private Date createdAt;

    private String _post;

    private String user;

    private RecentPostUser _user;

    /**
     * No-arg constructor for deserialization and manual building; every field starts null or 0.
     */
    public RecentPostLike() {
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getUser() {
        return user;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public String get_post() {
        return _post;
    }

    public RecentPostUser get_user() {
        return _user;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set__v(int _v) {
        __v = _v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    public void set_user(RecentPostUser _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "RecentPostLike{" +
                "_id='" + _id + '\'' +
                ", __v=" + __v +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", _post='" + _post + '\'' +
                ", user='" + user + '\'' +
                ", _user=" + _user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(_id);
        dest.writeInt(__v);
        // Null dates are written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeString(_post);
        dest.writeString(user);
        // Nested user written with flags 0; a null one is read back as null.
        dest.writeParcelable(_user, 0);
    }

    /**
     * The platform and RecentPost's typed-list read of _likes rebuild instances through this.
     */
    public static final Creator<RecentPostLike> CREATOR = new Creator<RecentPostLike>() {
        @Override
        public RecentPostLike createFromParcel(Parcel in) {
            return new RecentPostLike(in);
        }

        @Override
        public RecentPostLike[] newArray(int size) {
            return new RecentPostLike[size];
        }
    };

    /**
     * Must match writeToParcel's order: _id, __v, modifiedAt, createdAt, _post, user, _user.
     */
    protected RecentPostLike(Parcel in) {
        _id = in.readString();
        __v = in.readInt();
        long tmpModifiedAt = in.readLong();
        modifiedAt = tmpModifiedAt != -1 ? new Date(tmpModifiedAt) : null;
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        _post = in.readString();
        user = in.readString();
        _user = in.readParcelable(RecentPostUser.class.getClassLoader());
    }

}
