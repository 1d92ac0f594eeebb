/*
 * Holds a comment id with its user, post, channel and case ids, a parent id, a feed page size and
 * a commentOptions flag. The class can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle all eight fields in one fixed order, so any new
 * field must take the same position in both. Only caseId has a Gson key name, _case; every other
 * field is serialized under its Java name.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeleteCommentRequest implements Parcelable {
    String parentIdToExecuteFirst;
    private String _id;
    private String _user;
    private String _post;
    private String _channel;
    /**
     * An int that defaults to 0 when never set; it is written to the Parcel as a full int.
     */
    int feedPageSize;
    /**
     * A plain flag. In a Parcel it takes one byte, 1 for true and 0 for false.
     */
    boolean commentOptions;
    @SerializedName("_case")
    private String caseId;

    public DeleteCommentRequest() {
    }

    public String getCaseId() {
        return caseId;
    }

    public int getFeedPageSize() {
        return feedPageSize;
    }

    public String getParentIdToExecuteFirst() {
        return parentIdToExecuteFirst;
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

    public String get_user() {
        return _user;
    }

    public boolean isCommentOptions() {
        return commentOptions;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCommentOptions(boolean commentOptions) {
        this.commentOptions = commentOptions;
    }

    public void setFeedPageSize(int feedPageSize) {
        this.feedPageSize = feedPageSize;
    }

    public void setParentIdToExecuteFirst(String parentIdToExecuteFirst) {
        this.parentIdToExecuteFirst = parentIdToExecuteFirst;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        // caseId is left out of this string, although it is written to the Parcel.
        return "DeleteCommentRequest{" +
                "parentIdToExecuteFirst='" + parentIdToExecuteFirst + '\'' +
                ", _id='" + _id + '\'' +
                ", _user='" + _user + '\'' +
                ", _post='" + _post + '\'' +
                ", _channel='" + _channel + '\'' +
                ", feedPageSize=" + feedPageSize +
                ", commentOptions=" + commentOptions +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parentIdToExecuteFirst);
        dest.writeString(this._id);
        dest.writeString(this._user);
        dest.writeString(this._post);
        dest.writeString(this._channel);
        dest.writeInt(this.feedPageSize);
        dest.writeByte(this.commentOptions ? (byte) 1 : (byte) 0);
        // caseId is written last, so the reader must also read it last.
        dest.writeString(this.caseId);
    }

    /**
     * Reads in exactly the order of writeToParcel. Misplacing the int or byte read would misalign
     * every field that follows.
     */
    protected DeleteCommentRequest(Parcel in) {
        this.parentIdToExecuteFirst = in.readString();
        this._id = in.readString();
        this._user = in.readString();
        this._post = in.readString();
        this._channel = in.readString();
        this.feedPageSize = in.readInt();
        this.commentOptions = in.readByte() != 0;
        this.caseId = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild a single DeleteCommentRequest or an array of them from
     * a Parcel.
     */
    public static final Creator<DeleteCommentRequest> CREATOR = new Creator<DeleteCommentRequest>() {
        @Override
        public DeleteCommentRequest createFromParcel(Parcel source) {
            return new DeleteCommentRequest(source);
        }

        @Override
        public DeleteCommentRequest[] newArray(int size) {
            return new DeleteCommentRequest[size];
        }
    };
}
