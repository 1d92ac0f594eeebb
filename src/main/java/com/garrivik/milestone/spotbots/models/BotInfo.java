/*
 * Carries one bot's id, name, type, description, icon, three flags and a list of
 * ActionControlData, and makes it Parcelable so it can be written to a Parcel and rebuilt. Setters
 * fill it, writeToParcel flattens its fields, and the protected Parcel constructor, reached
 * through CREATOR, reads them back.
 */
package com.garrivik.milestone.spotbots.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.ActionControlData;

import java.util.List;

public class BotInfo implements Parcelable {

    /**
     * The platform finds this field by the name CREATOR, so it has to stay public, static and
     * named exactly that.
     */
    public static final Parcelable.Creator<BotInfo> CREATOR = new Parcelable.Creator<BotInfo>() {
        @Override
        public BotInfo createFromParcel(Parcel source) {
            return new BotInfo(source);
        }

        @Override
        public BotInfo[] newArray(int size) {
            return new BotInfo[size];
        }
    };
    private String _id;
    private String name;
    private boolean deleted;
    private String type;
    private String description;
    private String icon;
    private boolean isInteractive;
    private boolean isBackGround;
    /**
     * May be null: writeTypedList records the null and createTypedArrayList hands null back on the
     * reading side.
     */
    List<ActionControlData> actionData;

    public BotInfo() {
    }

    public List<ActionControlData> getActionData() {
        return actionData;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isBackGround() {
        return isBackGround;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isInteractive() {
        return isInteractive;
    }

    public void setActionData(List<ActionControlData> actionData) {
        this.actionData = actionData;
    }

    public void setBackGround(boolean backGround) {
        isBackGround = backGround;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and the Parcel constructor reads the fields in the
        // same order. A field added here needs the same position there, or every later value
        // shifts.
        dest.writeString(this._id);
        dest.writeString(this.name);
        // Booleans travel as one byte, 1 or 0, and the reader takes any non-zero byte as true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeByte(this.isInteractive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBackGround ? (byte) 1 : (byte) 0);
        // Each element is written through its own Parcelable code and rebuilt with
        // ActionControlData.CREATOR on the reading side.
        dest.writeTypedList(this.actionData);
    }

    protected BotInfo(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.deleted = in.readByte() != 0;
        this.type = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.isInteractive = in.readByte() != 0;
        this.isBackGround = in.readByte() != 0;
        this.actionData = in.createTypedArrayList(ActionControlData.CREATOR);
    }
}
