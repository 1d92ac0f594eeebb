/*
 * Holds the list of translations that Gson builds from a translate response's "data" object, and
 * carries that list between components as a Parcelable.
 */
package com.garrivik.milestone.translate.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Translate implements Parcelable {
    public static final Creator<Translate> CREATOR = new Creator<Translate>() {
        @Override
        public Translate createFromParcel(Parcel in) {
            return new Translate(in);
        }

        @Override
        public Translate[] newArray(int size) {
            return new Translate[size];
        }
    };
    /**
     * Gson leaves this null when the key is absent; TranslateParser iterates it directly, so a
     * null list raises there and is routed to the failure callback.
     */
    @SerializedName("translations")
    private List<Translation> translations;

    public Translate() {
    }

    public List<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Translation> translations) {
        this.translations = translations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written by Translation.writeToParcel, and the constructor below reads
        // them back with Translation.CREATOR.
        dest.writeTypedList(translations);
    }

    protected Translate(Parcel in) {
        translations = in.createTypedArrayList(Translation.CREATOR);
    }
}
