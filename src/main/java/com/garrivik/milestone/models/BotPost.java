/*
 * Represents a bot post as an ActiveAndroid row keyed by a unique id column, filled from JSON with
 * unknown keys ignored. It passes between components as a Parcelable. Its data list of BotPostData
 * items is parcelled as a typed list, and writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@Table(name = "BotPost")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPost extends Model implements Parcelable {
    @Column(name = "name")
    String name;

    /**
     * Field id is stored in column botPostDbId and exposed as get_id and set_id. Saving another
     * row with the same value replaces the existing row instead of failing.
     */
    @Column(name = "botPostDbId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String id;

    @Column(name = "Category")
    String Category;

    @Column(name = "icon")
    String icon;

    @Column(name = "layoutType")
    String layoutType;

    /**
     * A list column. writeToParcel writes it with writeTypedList and the Parcel constructor
     * rebuilds it with BotPostData.CREATOR, so BotPostData must be a Parcelable with a CREATOR.
     */
    @Column(name = "data")
    List<BotPostData> data;

    @Column(name = "postId")
    String postId;

    public static final Creator<BotPost> CREATOR = new Creator<BotPost>() {
        @Override
        public BotPost createFromParcel(Parcel in) {
            return new BotPost(in);
        }

        @Override
        public BotPost[] newArray(int size) {
            return new BotPost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory() {
        return Category;
    }

    public List<BotPostData> getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getName() {
        return name;
    }

    public String getPostId() {
        return postId;
    }

    public String get_id() {
        return id;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setData(List<BotPostData> data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void set_id(String _id) {
        this.id = _id;
    }

    @Override
    public String toString() {
        return "BotPost{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", Category='" + Category + '\'' +
                ", icon='" + icon + '\'' +
                ", layoutType='" + layoutType + '\'' +
                ", data=" + data +
                ", postId='" + postId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.Category);
        dest.writeString(this.icon);
        dest.writeString(this.layoutType);
        dest.writeTypedList(this.data);
        dest.writeString(this.postId);
    }

    /**
     * No-arg constructor used by ActiveAndroid and Jackson to create instances before filling
     * their fields.
     */
    public BotPost() {
    }

    /**
     * Reads in the same order writeToParcel writes. A data list that was null when written with
     * writeTypedList comes back as null from createTypedArrayList, not as an empty list.
     */
    protected BotPost(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.Category = in.readString();
        this.icon = in.readString();
        this.layoutType = in.readString();
        this.data = in.createTypedArrayList(BotPostData.CREATOR);
        this.postId = in.readString();
    }
}
