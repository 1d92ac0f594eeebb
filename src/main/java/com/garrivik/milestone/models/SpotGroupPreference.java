/*
 * Holds a group's preference flags: five optional Booleans covering user content, likes, comments,
 * sponsored comments and sponsored likes, plus a listInActivityFeed flag that defaults to true. It
 * can cross process or component boundaries as an Android Parcelable. writeToParcel and the Parcel
 * constructor must stay in the same order. equals and hashCode cover all six values, so two
 * instances are equal only when every flag matches, and an unset (null) flag is treated as
 * different from false.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SpotGroupPreference implements Parcelable {
    /**
     * Boxed Boolean gives three states: true, false, and null for not set.
     */
    private Boolean ugc_enabled;
    private Boolean like_enabled;
    private Boolean comment_enabled;
    private Boolean sponsored_comment_enabled;
    private Boolean sponsored_like_enabled;
    /**
     * A primitive that starts as true, so it can never be null, unlike the five flags above.
     */
    private boolean listInActivityFeed = true;

    public SpotGroupPreference() {
    }

    protected SpotGroupPreference(Parcel in) {
        // readValue returns the boxed Boolean, or null if null was written. This preserves the
        // unset state across the parcel.
        ugc_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        like_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        comment_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        sponsored_comment_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        sponsored_like_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Reads the single byte that writeToParcel wrote last; any non-zero value counts as true.
        listInActivityFeed = in.readByte() != 0;
    }

    public static final Creator<SpotGroupPreference> CREATOR = new Creator<SpotGroupPreference>() {
        @Override
        public SpotGroupPreference createFromParcel(Parcel in) {
            return new SpotGroupPreference(in);
        }

        @Override
        public SpotGroupPreference[] newArray(int size) {
            return new SpotGroupPreference[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpotGroupPreference that = (SpotGroupPreference) o;
        // Objects.equals treats two nulls as equal. For example, both ugc_enabled null and both
        // like_enabled true compare equal, while null compared with false does not. The primitive
        // listInActivityFeed is autoboxed for the comparison.
        return Objects.equals(ugc_enabled, that.ugc_enabled) && Objects.equals(like_enabled, that.like_enabled) && Objects.equals(comment_enabled, that.comment_enabled) && Objects.equals(sponsored_comment_enabled, that.sponsored_comment_enabled) && Objects.equals(sponsored_like_enabled, that.sponsored_like_enabled) && Objects.equals(listInActivityFeed, that.listInActivityFeed);
    }

    public Boolean getComment_enabled() {
        return comment_enabled;
    }

    public Boolean getLike_enabled() {
        return like_enabled;
    }

    /**
     * Boxes the primitive field, so this getter never returns null.
     */
    public Boolean getListInActivityFeed() {
        return listInActivityFeed;
    }

    public Boolean getSponsored_comment_enabled() {
        return sponsored_comment_enabled;
    }

    public Boolean getSponsored_like_enabled() {
        return sponsored_like_enabled;
    }

    public Boolean getUgc_enabled() {
        return ugc_enabled;
    }

    @Override
    public int hashCode() {
        // Uses the same six values as equals, so instances that are equal also get the same hash.
        return Objects.hash(ugc_enabled, like_enabled, comment_enabled, sponsored_comment_enabled, sponsored_like_enabled, listInActivityFeed);
    }

    public void setComment_enabled(Boolean comment_enabled) {
        this.comment_enabled = comment_enabled;
    }

    public void setLike_enabled(Boolean like_enabled) {
        this.like_enabled = like_enabled;
    }

    /**
     * The parameter is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setListInActivityFeed(Boolean listInActivityFeed) {
        this.listInActivityFeed = listInActivityFeed;
    }

    public void setSponsored_comment_enabled(Boolean sponsored_comment_enabled) {
        this.sponsored_comment_enabled = sponsored_comment_enabled;
    }

    public void setSponsored_like_enabled(Boolean sponsored_like_enabled) {
        this.sponsored_like_enabled = sponsored_like_enabled;
    }

    public void setUgc_enabled(Boolean ugc_enabled) {
        this.ugc_enabled = ugc_enabled;
    }

    @Override
    public String toString() {
        // The activity-feed value is printed under the key list_in_activity_feed, not under the
        // field's own name.
        return "SpotGroupPreference{" +
                "ugc_enabled=" + ugc_enabled +
                ", like_enabled=" + like_enabled +
                ", comment_enabled=" + comment_enabled +
                ", sponsored_comment_enabled=" + sponsored_comment_enabled +
                ", sponsored_like_enabled=" + sponsored_like_enabled +
                ", list_in_activity_feed=" + listInActivityFeed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // writeValue records a type tag before each value, so nulls survive the round trip that
        // readValue completes.
        parcel.writeValue(ugc_enabled);
        parcel.writeValue(like_enabled);
        parcel.writeValue(comment_enabled);
        parcel.writeValue(sponsored_comment_enabled);
        parcel.writeValue(sponsored_like_enabled);
        parcel.writeByte((byte) (listInActivityFeed ? 1 : 0));
    }
}
