/*
 * Groups the custom data block of a bot post: an orientation string and a list of
 * BotPostInnerCustomData items, tagged with the owning post id. It is an ActiveAndroid row filled
 * from JSON with unknown keys ignored. BotPostData nests it in its own parcel through
 * writeParcelable, which calls writeToParcel here. The Parcel constructor rebuilds the fields in
 * the same order, and CREATOR exposes that constructor to Android.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * This class contains data related to (contains the BotPostInnerCustomData) the custom data for the bot post.
 */
@Table(name = "BotPostCustomData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostCustomData extends Model implements Parcelable {

    @Column(name = "orientation")
    String orientation;

    @Column(name = "data")
    List<BotPostInnerCustomData> data;

    @Column(name = "botPostId")
    String botPostId;

    public BotPostCustomData() {
        super();
    }

    public String getBotPostId() {
        return botPostId;
    }

    public List<BotPostInnerCustomData> getData() {
        return data;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setData(List<BotPostInnerCustomData> data) {
        this.data = data;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "BotPostCustomData{" +
                "orientation='" + orientation + '\'' +
                ", data=" + data +
                ", botPostId='" + botPostId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orientation);
        // The list is written as a length, or -1 when null, followed by each element's own fields.
        // createTypedArrayList with BotPostInnerCustomData.CREATOR reverses this and returns null
        // for a null list.
        dest.writeTypedList(this.data);
        dest.writeString(this.botPostId);
    }

    /**
     * Must read orientation, the list and botPostId in exactly the order writeToParcel wrote them.
     * Otherwise the list length would be read from a string slot and the rest of the parcel would
     * be misaligned.
     */
    protected BotPostCustomData(Parcel in) {
        this.orientation = in.readString();
        this.data = in.createTypedArrayList(BotPostInnerCustomData.CREATOR);
        this.botPostId = in.readString();
    }

    public static final Parcelable.Creator<BotPostCustomData> CREATOR = new Parcelable.Creator<BotPostCustomData>() {
        @Override
        public BotPostCustomData createFromParcel(Parcel source) {
            return new BotPostCustomData(source);
        }

        @Override
        public BotPostCustomData[] newArray(int size) {
            return new BotPostCustomData[size];
        }
    };
}
