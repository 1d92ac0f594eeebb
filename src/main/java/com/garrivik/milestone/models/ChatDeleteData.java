/*
 * Holds the result of a chat deletion as a Parcelable: three int counters (n, nModified, ok), a
 * user string, a text, and three string lists (_targetUsers, _targetGroups, _ids). There are no
 * JSON annotations, so any mapper sees the fields under these exact names. writeToParcel and the
 * protected constructor must handle the fields in one shared order: the ints, _user, the three
 * lists, then text.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatDeleteData implements Parcelable {

    /**
     * The counters default to 0 when a JSON source or Parcel gives no other value.
     */
    int n;
    int nModified;
    int ok;
    String _user;
    String text;
    List<String> _targetUsers;
    List<String> _targetGroups;
    List<String> _ids;

    public ChatDeleteData() {
    }


    public int getN() {
        return n;
    }

    public int getOk() {
        return ok;
    }

    public String getText() {
        return text;
    }

    public List<String> get_ids() {
        return _ids;
    }

    public List<String> get_targetGroups() {
        return _targetGroups;
    }

    public List<String> get_targetUsers() {
        return _targetUsers;
    }

    public String get_user() {
        return _user;
    }

    public int getnModified() {
        return nModified;
    }

    public void setN(int n) {
        this.n = n;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void set_ids(List<String> _ids) {
        this._ids = _ids;
    }

    public void set_targetGroups(List<String> _targetGroups) {
        this._targetGroups = _targetGroups;
    }

    public void set_targetUsers(List<String> _targetUsers) {
        this._targetUsers = _targetUsers;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public void setnModified(int nModified) {
        this.nModified = nModified;
    }

    public static final Creator<ChatDeleteData> CREATOR = new Creator<ChatDeleteData>() {
        @Override
        public ChatDeleteData createFromParcel(Parcel in) {
            return new ChatDeleteData(in);
        }

        @Override
        public ChatDeleteData[] newArray(int size) {
            return new ChatDeleteData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.n);
        dest.writeInt(this.nModified);
        dest.writeInt(this.ok);
        dest.writeString(this._user);
        // writeStringList writes a length and then each string, and a null list is written as
        // length -1. createStringArrayList turns that back into null, so null and empty lists stay
        // distinct.
        dest.writeStringList(this._targetUsers);
        dest.writeStringList(this._targetGroups);
        dest.writeStringList(this._ids);
        dest.writeString(this.text);
    }

    /**
     * Reads back in the order writeToParcel uses. Each list comes back as a new ArrayList, or as
     * null if null was written.
     */
    protected ChatDeleteData(Parcel in) {
        this.n = in.readInt();
        this.nModified = in.readInt();
        this.ok = in.readInt();
        this._user = in.readString();
        this._targetUsers = in.createStringArrayList();
        this._targetGroups = in.createStringArrayList();
        this._ids = in.createStringArrayList();
        this.text = in.readString();
    }
}
