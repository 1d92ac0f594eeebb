/*
 * Holds one bot post's action block as an ActiveAndroid table row: an orientation string, an order
 * number and a list of BotPostActionData items, tagged with the owning post id. Jackson can fill
 * it from JSON and skips unknown keys instead of failing. It is also a Parcelable that can pass
 * between Android components. writeToParcel and the Parcel constructor form a pair that must
 * handle fields in the same order, and CREATOR is the entry point Android uses to rebuild
 * instances from a parcel.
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
 * This class contains data related to the action type of the bot post.
 */

@Table(name = "BotPostActions")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostActions extends Model implements Parcelable {

    @Column(name = "orientation")
    String orientation;

    /**
     * The Java field is order but the table column is botPost_order, so raw queries must use the
     * column name.
     */
    @Column(name = "botPost_order")
    int order;

    @Column(name = "data")
    List<BotPostActionData> data;

    @Column(name = "botPostId")
    String botPostId;

    public BotPostActions() {
        super();
    }

    public String getBotPostId() {
        return botPostId;
    }

    public List<BotPostActionData> getData() {
        return data;
    }

    public int getOrder() {
        return order;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setData(List<BotPostActionData> data) {
        this.data = data;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "BotPostActions{" +
                "orientation='" + orientation + '\'' +
                ", order=" + order +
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
        dest.writeInt(this.order);
        // writeTypedList records the list size, or -1 for a null list, followed by each element.
        // createTypedArrayList in the constructor turns -1 back into null, so a null list comes
        // back as null rather than empty.
        dest.writeTypedList(this.data);
        dest.writeString(this.botPostId);
    }

    /**
     * Reads must mirror writeToParcel one for one. Swapping two readString calls would silently
     * put values in the wrong fields, and a new field must be added at the same position in both
     * methods.
     */
    protected BotPostActions(Parcel in) {
        this.orientation = in.readString();
        this.order = in.readInt();
        this.data = in.createTypedArrayList(BotPostActionData.CREATOR);
        this.botPostId = in.readString();
    }

    public static final Parcelable.Creator<BotPostActions> CREATOR = new Parcelable.Creator<BotPostActions>() {
        @Override
        public BotPostActions createFromParcel(Parcel source) {
            return new BotPostActions(source);
        }

        @Override
        public BotPostActions[] newArray(int size) {
            return new BotPostActions[size];
        }
    };
}
