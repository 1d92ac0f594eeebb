/*
 * Carries a survey offer's numeric id, description and fine-print lines between Android components
 * as a Parcelable, with the fields written and read in one fixed order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A survey offer.
 */
public class SCOffer implements Parcelable {
    public static final Creator<SCOffer> CREATOR = new Creator<SCOffer>() {
        @Override
        public SCOffer createFromParcel(Parcel in) {
            return new SCOffer(in);
        }

        @Override
        public SCOffer[] newArray(int size) {
            return new SCOffer[size];
        }
    };

    private int id;
    private String description;
    private List<String> finePrints;

    public SCOffer() {
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getFinePrints() {
        return finePrints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        // writeStringList also handles a null list; it comes back as null.
        dest.writeStringList(finePrints);
    }

    protected SCOffer(Parcel in) {
        id = in.readInt();
        description = in.readString();
        // Comes back as a new ArrayList, or null when a null list was written.
        finePrints = in.createStringArrayList();
    }
}
