/*
 * Response that pairs a post id and channel id with a nested Reaction of totals. LikesPresenter
 * takes getReactionsCount from the event that carries this object and sends it to the view when it
 * is non-empty. The Parcel form writes the two strings and then the nested Reaction, and the
 * Parcel constructor reads them back in that order.
 */
package com.garrivik.milestone.viewsAndLikes.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ReactionCount implements Parcelable {

    String _post;
    String _channel;
    Reaction reactionsCount;

    public ReactionCount() {
    }

    public Reaction getReactionsCount() {
        return reactionsCount;
    }

    public void setReactionsCount(Reaction reactionsCount) {
        this.reactionsCount = reactionsCount;
    }

    public String get_channel() {
        return _channel;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public String get_post() {
        return _post;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    @Override
    public String toString() {
        return "ReactionCount{" +
                "_post='" + _post + '\'' +
                ", _channel='" + _channel + '\'' +
                ", reactionsCount=" + reactionsCount +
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
        // writeParcelable records the nested object's class before its data, and the read below
        // resolves it with Reaction's class loader; a null total reads back as null.
        dest.writeParcelable(this.reactionsCount, flags);
    }

    protected ReactionCount(Parcel in) {
        this._post = in.readString();
        this._channel = in.readString();
        this.reactionsCount = in.readParcelable(Reaction.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReactionCount> CREATOR = new Parcelable.Creator<ReactionCount>() {
        @Override
        public ReactionCount createFromParcel(Parcel source) {
            return new ReactionCount(source);
        }

        @Override
        public ReactionCount[] newArray(int size) {
            return new ReactionCount[size];
        }
    };
}
