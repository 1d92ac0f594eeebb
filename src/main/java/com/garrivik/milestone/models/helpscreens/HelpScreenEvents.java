/*
 * Pairs a list of action strings with a count and carries them through an Android Parcel.
 * HelpScreenConditions stores a list of these and restores them with this class's loader.
 */
package com.garrivik.milestone.models.helpscreens;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Help screen event: a list of actions with a count, used by {@link HelpScreenConditions}.
 */
public class HelpScreenEvents implements Parcelable {

    //List of event actions.
    private List<String> actions;

    //Event count.
    private int count;

    public HelpScreenEvents() {
    }

    /**
     * createStringArrayList is the reading counterpart of writeStringList, so the actions must be
     * read before the count, mirroring writeToParcel.
     */
    protected HelpScreenEvents(Parcel in) {
        actions = in.createStringArrayList();
        count = in.readInt();
    }

    public static final Creator<HelpScreenEvents> CREATOR = new Creator<HelpScreenEvents>() {
        @Override
        public HelpScreenEvents createFromParcel(Parcel in) {
            return new HelpScreenEvents(in);
        }

        @Override
        public HelpScreenEvents[] newArray(int size) {
            return new HelpScreenEvents[size];
        }
    };

    public List<String> getActions() {
        return actions;
    }

    public int getCount() {
        return count;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "HelpScreenEvents{" +
                "actions=" + actions +
                ", count=" + count +
                '}';
    }

    public HelpScreenEvents(List<String> actions, int count) {
        this.actions = actions;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: the string list goes first and the int second. Adding a
        // field means appending it on both sides at the same place.
        dest.writeStringList(actions);
        dest.writeInt(count);
    }
}
