/*
 * A key/value string pair tied to a bot post through botPostId and botPostType. ActiveAndroid
 * stores it in the BotPostActionControlData table, and Android passes it between components as a
 * Parcelable. Jackson skips unknown JSON keys, and the parcel carries the four strings in the
 * order key, value, botPostId, botPostType.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "BotPostActionControlData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionControlData extends Model implements Parcelable {

    /** --------------------------------------------------------*
     * declaration
     *---------------------------------------------------------*/

    @Column(name = "key")
    String key;
    /**
     * The fields are package-private, so other classes in the models package can read and write
     * them without the accessors.
     */
    @Column(name = "value")
    String value;
    @Column(name = "botPostId")
    String botPostId;
    @Column(name = "botPostType")
    String botPostType;


    /** --------------------------------------------------------*
     * Getter and setters
     *---------------------------------------------------------*/

    public ActionControlData() {
    }

    public String getBotPostId() {
        return botPostId;
    }

    public String getBotPostType() {
        return botPostType;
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

    public void setBotPostType(String botPostType) {
        this.botPostType = botPostType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ActionControlData{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", botPostId='" + botPostId + '\'' +
                ", botPostType='" + botPostType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the constructor reads the four strings back in exactly
        // this order; changing one side alone would swap values between fields.
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.botPostId);
        dest.writeString(this.botPostType);
    }

    /**
     * A field that was null before parceling comes back as null.
     */
    protected ActionControlData(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.botPostId = in.readString();
        this.botPostType = in.readString();
    }

    /**
     * Android finds this field by name when it unparcels ActionControlData objects.
     */
    public static final Parcelable.Creator<ActionControlData> CREATOR = new Parcelable.Creator<ActionControlData>() {
        @Override
        public ActionControlData createFromParcel(Parcel source) {
            return new ActionControlData(source);
        }

        @Override
        public ActionControlData[] newArray(int size) {
            return new ActionControlData[size];
        }
    };
}
