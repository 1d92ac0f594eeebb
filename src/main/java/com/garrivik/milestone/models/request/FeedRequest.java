/*
 * Describes one feed query: the item, user, target and group it concerns, whether it is a group
 * feed, a force flag, and a nested FeedOptionRequest with the paging and filter settings. It is
 * Parcelable, so writeToParcel and the protected constructor share one fixed order of seven
 * values. The nested options object is parcelled inside it through its own CREATOR.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedRequest extends BaseRequest implements Parcelable  {
    private String _id;
    private String _user;
    private FeedOptionRequest options;
    private boolean isGroup;
    private String _target;
    /**
     * _group is package-private, unlike the other fields, so same-package code can set it
     * directly.
     */
    String _group;
    private boolean force;

    /**
     * Reads _id, _user, options, isGroup, _target, _group and force in the order writeToParcel
     * wrote them. Only the fields declared in this class are restored here.
     */
    protected FeedRequest(Parcel in) {
        _id = in.readString();
        _user = in.readString();
        options = in.readParcelable(FeedOptionRequest.class.getClassLoader());
        isGroup = in.readByte() != 0;
        _target = in.readString();
        _group = in.readString();
        force = in.readByte() != 0;
    }

    public static final Creator<FeedRequest> CREATOR = new Creator<FeedRequest>() {
        @Override
        public FeedRequest createFromParcel(Parcel in) {
            return new FeedRequest(in);
        }

        @Override
        public FeedRequest[] newArray(int size) {
            return new FeedRequest[size];
        }
    };

    /**
     * Gives a request with null strings, null options and both flags false. It is filled through
     * the setters, and options stays null until setOptions is called.
     */
    public FeedRequest() {
    }

    public FeedOptionRequest getOptions() {
        return options;
    }

    public String get_group() {
        return _group;
    }

    public String get_id() {
        return _id;
    }

    public String get_target() {
        return _target;
    }

    public String get_user() {
        return _user;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setOptions(FeedOptionRequest options) {
        this.options = options;
    }

    public void set_group(String _group) {
        this._group = _group;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_target(String _target) {
        this._target = _target;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "FeedRequest{" +
                "_id='" + _id + '\'' +
                ", _user='" + _user + '\'' +
                ", options=" + options +
                ", isGroup=" + isGroup +
                ", _target='" + _target + '\'' +
                ",_group='" + _group + '\'' +
                ", force=" + force +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the fields declared in this class; nothing from BaseRequest is written by
        // this method. Reordering these lines without changing the constructor the same way breaks
        // unparcelling.
        dest.writeString(_id);
        dest.writeString(_user);
        dest.writeParcelable(options, flags);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeString(_target);
        dest.writeString(_group);
        dest.writeByte((byte) (force ? 1 : 0));
    }

}
