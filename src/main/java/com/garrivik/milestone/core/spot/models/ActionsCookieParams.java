/*
 * Models a pair of request inputs read from JSON: a string-to-string params map under the key
 * "params" and a list of Cookie objects under "cookies". It also implements Parcelable, so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must agree on
 * field order: the map first, then the list.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ActionsCookieParams implements Parcelable {

    /**
     * This class is modelled to parse the param and cookies data.
     * params is Param Map.
     * cookies is Cookie arrayList of cookies.
     */

    public static final CREATOR CREATOR = new CREATOR();

    @SerializedName("params")
    private HashMap<String, String> params;

    @SerializedName("cookies")
    private ArrayList<Cookie> cookies;

    /**
     * Reads in the same order writeToParcel writes. The map comes back through readSerializable.
     * The list is rebuilt with Cookie's class loader so its Parcelable elements can be recreated.
     */
    public ActionsCookieParams(@NotNull Parcel parcel) {
        params = (HashMap<String, String>) parcel.readSerializable();
        cookies = parcel.readArrayList(Cookie.class.getClassLoader());
    }

    public ArrayList<Cookie> getCookies() {
        return cookies;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setCookies(ArrayList<Cookie> cookies) {
        this.cookies = cookies;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @NotNull
    @Override
    public String toString() {
        // The params map is printed wrapped in single quotes, while cookies are printed bare using
        // each Cookie's toString.
        return "ActionsCookieParams{" +
                "params='" + params + '\'' +
                ", cookies=" + cookies +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        // Any reorder here must be mirrored in the Parcel constructor, or the map and list would
        // be read from the wrong positions.
        parcel.writeSerializable(params);
        parcel.writeList(cookies);
    }

    /**
     * Android finds the creator through the public static field named CREATOR. The private
     * constructor keeps that field the only instance.
     */
    public static final class CREATOR implements Parcelable.Creator<ActionsCookieParams> {
        private CREATOR() {
        }

        @NotNull
        @Override
        public ActionsCookieParams createFromParcel(@NotNull Parcel parcel) {
            return new ActionsCookieParams(parcel);
        }

        @Override
        public ActionsCookieParams[] newArray(int size) {
            return new ActionsCookieParams[size];
        }
    }
}
