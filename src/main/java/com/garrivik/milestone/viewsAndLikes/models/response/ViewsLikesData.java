/*
 * One row of a views, likes or reactions list: an id, a type string, a creation time, the user
 * behind it and an item type number. LikesPresenter gathers these into the list it hands to the
 * view. ViewsLikesAnalyticsData parcels them as typed lists through CREATOR.
 */
package com.garrivik.milestone.viewsAndLikes.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.LogField;

import java.util.Date;

public class ViewsLikesData implements Parcelable {

    public String getType() {
        return type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public NewUser get_user() {
        return _user;
    }

    public String get_id() {
        return _id;
    }

    @LogField
    String _id ;
    String type ;
    Date createdAt;
    @LogField
    NewUser _user;
    @LogField
    int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_user(NewUser _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "ViewsLikesData{" +
                "_id='" + _id + '\'' +
                ", type='" + type + '\'' +
                ", createdAt=" + createdAt +
                ", _user=" + _user +
                ", itemType=" + itemType+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.type);
        // Dates travel as epoch milliseconds with -1 standing for null, because writeLong cannot
        // hold a null. For example, a date at 1000 ms writes 1000 and reads back as new
        // Date(1000), while a null date writes -1 and reads back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeParcelable(this._user, flags);
        dest.writeInt(this.itemType);
    }

    public ViewsLikesData() {
    }

    /**
     * Reads id, type, date, user and itemType in the order writeToParcel writes them, so both must
     * change together.
     */
    protected ViewsLikesData(Parcel in) {
        this._id = in.readString();
        this.type = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        // Uses NewUser's class loader to rebuild the nested user; a null user written by
        // writeParcelable reads back as null.
        this._user = in.readParcelable(NewUser.class.getClassLoader());
        this.itemType = in.readInt();
    }

    public static final Parcelable.Creator<ViewsLikesData> CREATOR = new Parcelable.Creator<ViewsLikesData>() {
        @Override
        public ViewsLikesData createFromParcel(Parcel source) {
            return new ViewsLikesData(source);
        }

        @Override
        public ViewsLikesData[] newArray(int size) {
            return new ViewsLikesData[size];
        }
    };
}
