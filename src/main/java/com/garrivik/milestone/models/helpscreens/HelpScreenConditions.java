/*
 * Groups a list of HelpScreenEvents with an activated flag and moves both through an Android
 * Parcel. HelpScreenBaseRules reads a list of these through CREATOR and writes it with
 * writeTypedList, so these fields travel inside every parcelled rule.
 */
package com.garrivik.milestone.models.helpscreens;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HelpScreenConditions implements Parcelable {

    //List of help screen events.
    private List<HelpScreenEvents> events;
    //Flag to check if this condition is activated.
    private boolean activated;

    public HelpScreenConditions() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: events first, then the flag.
     * Changing one side without the other shifts every later value.
     */
    protected HelpScreenConditions(Parcel in) {
        events = new ArrayList<>();
        // readList fills the fresh list in place and needs the HelpScreenEvents class loader to
        // rebuild each element, because writeList stores every element with its class name.
        in.readList(events, HelpScreenEvents.class.getClassLoader());
        activated = in.readByte() != 0;
    }

    public static final Creator<HelpScreenConditions> CREATOR = new Creator<HelpScreenConditions>() {
        @Override
        public HelpScreenConditions createFromParcel(Parcel in) {
            return new HelpScreenConditions(in);
        }

        @Override
        public HelpScreenConditions[] newArray(int size) {
            return new HelpScreenConditions[size];
        }
    };

    /**
     * @return list of events of this condition.
     */
    public List<HelpScreenEvents> getEvents() {
        return events;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setEvents(List<HelpScreenEvents> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "HelpScreenConditions{" +
                "events=" + events +
                ", activated=" + activated +
                '}';
    }

    public HelpScreenConditions(List<HelpScreenEvents> events, boolean activated) {
        this.events = events;
        this.activated = activated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(events);
        dest.writeByte((byte) (activated ? 1 : 0));
    }
}
