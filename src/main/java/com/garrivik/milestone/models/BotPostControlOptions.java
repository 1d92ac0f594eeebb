/*
 * Represents one selectable key/value option of a bot post control, tagged with the owning post's
 * id, as an ActiveAndroid row filled from JSON with unknown keys ignored. BotPostControlData holds
 * a list of these and parcels it with writeTypedList. That call relies on writeToParcel here to
 * write each element and on CREATOR to rebuild it.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This class contains the data related to the control options in the BotPostControlData.
 */

@Table(name = "BotPostControlOptions")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostControlOptions extends Model implements Parcelable {

    /**
     * Key and value are kept as plain strings exactly as received, and nothing here checks that a
     * key is unique within its list.
     */
    @Column(name = "key")
    String key;

    @Column(name = "value")
    String value;

    @Column(name = "botPostId")
    String botPostId;

    public BotPostControlOptions() {
        super();
    }

    public String getBotPostId() {
        return botPostId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BotPostControlOptions{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", botPostId='" + botPostId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings in the order key, value, botPostId, and the Parcel constructor
        // reads them back in that same order. writeString accepts null, so an unset field comes
        // back as null.
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.botPostId);
    }

    protected BotPostControlOptions(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.botPostId = in.readString();
    }

    public static final Parcelable.Creator<BotPostControlOptions> CREATOR = new Parcelable.Creator<BotPostControlOptions>() {
        @Override
        public BotPostControlOptions createFromParcel(Parcel source) {
            return new BotPostControlOptions(source);
        }

        @Override
        public BotPostControlOptions[] newArray(int size) {
            return new BotPostControlOptions[size];
        }
    };
}
