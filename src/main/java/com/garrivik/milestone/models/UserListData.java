/*
 * Holds a string key paired with a list of CCUserData entries, stored by ActiveAndroid in the
 * UserListData table, bound to JSON names through Gson, and passed between Android components as a
 * Parcelable. writeToParcel writes the key and then the typed list, and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Table(name = "UserListData")
public final class UserListData extends Model implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR();
    @Column(name = "key")
    @SerializedName("key")
    private String key;
    @Column(name = "value")
    @SerializedName("value")
    private List<CCUserData> value;

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getKey() {
        return this.key;
    }

    public final List<CCUserData> getValue() {
        return this.value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(List<CCUserData> list) {
        this.value = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeTypedList(this.value);
    }

    public static final class CREATOR implements Creator<UserListData> {
        private CREATOR() {
        }

        public UserListData createFromParcel(Parcel parcel) {
            return new UserListData(parcel);
        }

        public UserListData[] newArray(int i) {
            return new UserListData[i];
        }
    }

    public UserListData() {
        // Starts with an empty list so getValue returns non-null on a new object; setValue can
        // still replace it, including with null.
        this.value = new ArrayList<>();
    }

    public UserListData(Parcel parcel) {
        this();
        this.key = parcel.readString();
        // Replaces the empty list made by this(); each element is rebuilt through
        // CCUserData.CREATOR, so CCUserData must itself be Parcelable.
        this.value = parcel.createTypedArrayList(CCUserData.CREATOR);
    }
}
