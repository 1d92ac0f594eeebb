/*
 * Holds chat request fields: ids, a target, a group, paging options and the force and isGroup
 * flags. Unknown JSON keys are ignored during mapping. The class is also a Parcelable, so Android
 * components can pass it to one another. writeToParcel and the Parcel constructor must keep the
 * same field order: _id, _user, options, isGroup, _target, _group, force. Only the fields declared
 * in this class are written; nothing from BaseRequest is.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRequest extends BaseRequest implements Parcelable {
    String _group;
    private String _id;
    private String _user;
    private boolean force;
    private boolean isGroup;
    private String _target;
    private ChatOptionRequest options;

    public ChatRequest() {
    }

    public ChatOptionRequest getOptions() {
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

    public void setOptions(ChatOptionRequest options) {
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
        // The label reads FeedRequest, so log lines from this class carry that name instead of
        // ChatRequest.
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
        dest.writeString(this._id);
        dest.writeString(this._user);
        // writeParcelable records the class name of options along with its data, so the reader can
        // recreate the object. A null options value round-trips as null.
        dest.writeParcelable(this.options, flags);
        // Booleans are written as a single byte, 1 or 0; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
        dest.writeString(this._target);
        dest.writeString(this._group);
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the write order in writeToParcel exactly. Swapping any two reads would
     * shift every later field, so, for example, _target would receive the _group value.
     */
    protected ChatRequest(Parcel in) {
        this._id = in.readString();
        this._user = in.readString();
        this.options = in.readParcelable(FeedOptionRequest.class.getClassLoader());
        this.isGroup = in.readByte() != 0;
        this._target = in.readString();
        this._group = in.readString();
        this.force = in.readByte() != 0;
    }

    /**
     * Android calls this CREATOR to rebuild a single ChatRequest or an array of them from a
     * Parcel.
     */
    public static final Creator<ChatRequest> CREATOR = new Creator<ChatRequest>() {
        @Override
        public ChatRequest createFromParcel(Parcel source) {
            return new ChatRequest(source);
        }

        @Override
        public ChatRequest[] newArray(int size) {
            return new ChatRequest[size];
        }
    };
}
