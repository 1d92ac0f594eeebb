/*
 * Ties a bot, held as a nested BotInfo, to a channel id, with a deleted flag, a _v string and a
 * selection flag, and makes the whole record Parcelable. writeToParcel and the protected Parcel
 * constructor must keep the same field order. The nested bot goes through its own writeToParcel
 * and is read back with BotInfo's class loader.
 */
package com.garrivik.milestone.spotbots.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SpotBotInfo implements Parcelable {
    private String _id;
    private BotInfo _bot;
    private String channelId;
    private boolean deleted;
    private String _v;
    private boolean botSelected;

    public String getChannelId() {
        return channelId;
    }

    public BotInfo get_bot() {
        return _bot;
    }

    public String get_id() {
        return _id;
    }

    public String get_v() {
        return _v;
    }

    public boolean isBotSelected() {
        return botSelected;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setBotSelected(boolean botSelected) {
        this.botSelected = botSelected;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void set_bot(BotInfo _bot) {
        this._bot = _bot;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_v(String _v) {
        this._v = _v;
    }

    /**
     * Prints _bot through its own toString. BotInfo does not override toString, so that part shows
     * the default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "SpotBotInfo{" +
                "_id='" + _id + '\'' +
                ", _bot=" + _bot +
                ", channelId='" + channelId + '\'' +
                ", deleted=" + deleted +
                ", _v='" + _v + '\'' +
                ", botSelected=" + botSelected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SpotBotInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // writeParcelable stores the object's class name ahead of its fields, so a null _bot is
        // allowed and comes back as null.
        dest.writeParcelable(this._bot, flags);
        dest.writeString(this.channelId);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this._v);
        dest.writeByte(this.botSelected ? (byte) 1 : (byte) 0);
    }

    protected SpotBotInfo(Parcel in) {
        this._id = in.readString();
        // The class loader is used to find BotInfo by the class name that writeParcelable stored,
        // and that class's CREATOR then builds the object.
        this._bot = in.readParcelable(BotInfo.class.getClassLoader());
        this.channelId = in.readString();
        this.deleted = in.readByte() != 0;
        this._v = in.readString();
        this.botSelected = in.readByte() != 0;
    }

    /**
     * Same CREATOR contract as in BotInfo: both methods only delegate, to the Parcel constructor
     * or to array allocation.
     */
    public static final Parcelable.Creator<SpotBotInfo> CREATOR = new Parcelable.Creator<SpotBotInfo>() {
        @Override
        public SpotBotInfo createFromParcel(Parcel source) {
            return new SpotBotInfo(source);
        }

        @Override
        public SpotBotInfo[] newArray(int size) {
            return new SpotBotInfo[size];
        }
    };
}
