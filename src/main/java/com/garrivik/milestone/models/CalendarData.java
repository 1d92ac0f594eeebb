/*
 * Holds a calendar event with start and end dates, title, description, location and an int action
 * code, all mapped by Gson under their field names. It is not persisted; it only travels as a
 * Parcel. Each date crosses the Parcel as epoch milliseconds, with -1 standing for a null date,
 * and the nested enum lists the action codes 1 to 3 that addToCalendarAction is compared against.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class CalendarData implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR();
    @SerializedName("start")
    private Date start;
    @SerializedName("end")
    private Date end;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("location")
    private String location;
    /**
     * Kept as a raw int, so callers compare it with AddToCalendarAction.getAction(). A new object
     * holds 0, which none of the enum constants use.
     */
    @SerializedName("addToCalendarAction")
    private int addToCalendarAction;

    public final Date getStart() {
        return this.start;
    }

    public final void setStart(Date start) {
        this.start = start;
    }

    public final Date getEnd() {
        return this.end;
    }

    public final void setEnd(Date end) {
        this.end = end;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final int getAddToCalendarAction() {
        return this.addToCalendarAction;
    }

    public final void setAddToCalendarAction(int addToCalendarAction) {
        this.addToCalendarAction = addToCalendarAction;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // -1 marks a missing date
        long time;
        // For example, a start of 1500 ms after the epoch writes 1500, while a null start writes
        // -1.
        if (this.start != null) {
            time = this.start.getTime();
        } else {
            time = -1L;
        }
        parcel.writeLong(time);
        // Reuses the same local for the end date. It is written second, so the Parcel constructor
        // must read it second.
        if (this.end != null) {
            time = this.end.getTime();
        } else {
            time = -1L;
        }
        parcel.writeLong(time);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.location);
        parcel.writeInt(this.addToCalendarAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CalendarData() {
    }

    public CalendarData(Parcel parcel) {
        this();
        // Reads the two longs in write order and turns -1 back into null, so a date that was null
        // when written comes back null.
        long time = parcel.readLong();
        this.start = time == -1L ? null : new Date(time);
        time = parcel.readLong();
        this.end = time == -1L ? null : new Date(time);
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.location = parcel.readString();
        this.addToCalendarAction = parcel.readInt();
    }

    public static final class CREATOR implements Creator<CalendarData> {
        @Override
        public CalendarData createFromParcel(Parcel parcel) {
            return new CalendarData(parcel);
        }

        @Override
        public CalendarData[] newArray(int size) {
            return new CalendarData[size];
        }

        private CREATOR() {
        }

    }

    /**
     * Maps each calendar action to the int code stored in addToCalendarAction: 1 adds, 2 removes,
     * 3 updates.
     */
    public static enum AddToCalendarAction {
        ADD_TO_CALENDAR(1),
        REMOVE_FROM_CALENDAR(2),
        UPDATE_CALENDAR(3);

        private final int action;

        public final int getAction() {
            return this.action;
        }

        private AddToCalendarAction(int action) {
            this.action = action;
        }
    }
}
