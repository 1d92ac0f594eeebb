/*
 * Parcelable request body naming the post, channel, comment and chat a views or likes query
 * targets, plus paging options and a reaction filter. LikesPresenter builds one per page through
 * its base class and passes it to FeedApiService. Its fields cross a Parcel in a fixed order, and
 * the Parcel constructor must read them back in that same order.
 */
package com.garrivik.milestone.viewsAndLikes.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.request.LikeOptionRequest;

public class ViewsLikesRequest implements Parcelable {

    String _post;
    String _channel;
    LikeOptionRequest options;
    String _comment;
    /**
     * Reaction filter; stays 0 when setReaction is never called.
     */
    int reaction;

    public void setReaction(int reaction) {
        this.reaction = reaction;
    }

    public int getReaction() {
        return reaction;
    }

    String _chat;


    public LikeOptionRequest getOptions() {
        return options;
    }

    public void setOptions(LikeOptionRequest options) {
        this.options = options;
    }

    public String get_channel() {
        return _channel;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public String get_comment() {
        return _comment;
    }

    public void set_comment(String _comment) {
        this._comment = _comment;
    }

    public String get_chat() {
        return _chat;
    }

    public void set_chat(String _chat) {
        this._chat = _chat;
    }

    public String get_post() {
        return _post;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    @Override
    public String toString() {
        return "ViewsLikesRequest{" +
                "_post='" + _post + '\'' +
                ", _channel='" + _channel + '\'' +
                ", options=" + options +
                ", _comment='" + _comment + '\'' +
                ", reaction='" + reaction +
                ", _chat='" + _chat +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._post);
        dest.writeString(this._channel);
        dest.writeParcelable(this.options, flags);
        dest.writeString(this._comment);
        dest.writeInt(this.reaction);
        dest.writeString(this._chat);
    }

    public ViewsLikesRequest() {
    }

    protected ViewsLikesRequest(Parcel in) {
        this._post = in.readString();
        this._channel = in.readString();
        // Uses LikeOptionRequest's class loader so the nested Parcelable can be rebuilt; a null
        // options value written by writeParcelable reads back as null.
        this.options = in.readParcelable(LikeOptionRequest.class.getClassLoader());
        this._comment = in.readString();
        this.reaction = in.readInt();
        this._chat = in.readString();
    }

    /**
     * Android looks up this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ViewsLikesRequest> CREATOR = new Parcelable.Creator<ViewsLikesRequest>() {
        @Override
        public ViewsLikesRequest createFromParcel(Parcel source) {
            return new ViewsLikesRequest(source);
        }

        @Override
        public ViewsLikesRequest[] newArray(int size) {
            return new ViewsLikesRequest[size];
        }
    };
}
