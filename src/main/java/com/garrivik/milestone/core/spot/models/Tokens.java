/*
 * ActiveAndroid table entity for a spot's tokens that carries one ActionsCookieParams object, read
 * by Gson from the JSON key actions and passed between Android components as a Parcelable.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import com.google.gson.annotations.SerializedName;

@Table(name = "SPOT_TOKENS")
public final class Tokens extends Model implements Parcelable {

    @SerializedName("actions")
    private ActionsCookieParams actionCookieParams;

    public ActionsCookieParams getActionCookieParams() {
        return actionCookieParams;
    }

    public void setActionCookieParams(final ActionsCookieParams actionCookieParams) {
        this.actionCookieParams = actionCookieParams;
    }

    @Override
    public String toString() {
        return "Tokens{" +
                "actionCookieParams='" + actionCookieParams + '\'' +
                '}';
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order; the ActionsCookieParams
     * class loader lets the nested Parcelable be rebuilt, and a null written value comes back as
     * null.
     */
    public Tokens(final Parcel in) {
        actionCookieParams = in.readParcelable(ActionsCookieParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(actionCookieParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a Tokens from a Parcel through the constructor above and to
     * allocate typed arrays.
     */
    public static final Creator<Tokens> CREATOR = new Creator<Tokens>() {
        @Override
        public Tokens createFromParcel(Parcel in) {
            return new Tokens(in);
        }

        @Override
        public Tokens[] newArray(int size) {
            return new Tokens[size];
        }
    };
}
