/*
 * Describes a group with a post id, id, name, description and a SpotPrefrences object.
 * ActiveAndroid stores it in the GroupInfo table, and Jackson fills it from JSON while ignoring
 * unknown properties. Only the four string fields are Columns. preferences is not, so it is not
 * kept in the table but does travel in parcels. writeToParcel and the Parcel constructor handle
 * the fields in the same order, ending with preferences.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;

@Table(name = "GroupInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupInfo extends Model implements Parcelable {
    @Column(name = "postId")
    @LogField
    String postId;

    @Column(name = "_id")
    @LogField
    private String _id;

    @Column(name = "name")
    private String name;

    @Column(name = "description")
    private String description;

    /**
     * This is not a Column, so a GroupInfo loaded from the database has null preferences unless
     * they are set afterwards.
     */
    private SpotPrefrences preferences;

    public GroupInfo() {
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPostId() {
        return postId;
    }

    public SpotPrefrences getSpotPrefrences() {
        return this.preferences;
    }

    public String get_id() {
        return _id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setSpotPrefrences(SpotPrefrences preferences) {
        this.preferences = preferences;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "_id='" + _id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", postId='" + postId + '\'' +
                ", preferences='" + preferences + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postId);
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // writeParcelable writes the class name ahead of the object, which lets the constructor
        // rebuild it with the SpotPrefrences class loader. A null preferences is written as null
        // and read back as null.
        dest.writeParcelable(this.preferences, flags);
    }

    /**
     * Reads postId first even though _id is declared later, because that is the order
     * writeToParcel uses.
     */
    protected GroupInfo(Parcel in) {
        this.postId = in.readString();
        this._id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.preferences = in.readParcelable(SpotPrefrences.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupInfo> CREATOR = new Parcelable.Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
