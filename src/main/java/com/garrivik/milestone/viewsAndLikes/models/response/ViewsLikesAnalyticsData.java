/*
 * Response data for a views or likes query: the post and channel, four lists of ViewsLikesData
 * (views, likes, read-by and reactions), a count and a page number. LikesPresenter reads only the
 * list that matches its request: reactions on the reaction path and likes on the likes path. A
 * list that was never filled stays null, and the presenter checks for null before using it. The
 * Parcel form writes every field in a fixed order and rebuilds each list with
 * ViewsLikesData.CREATOR.
 */
package com.garrivik.milestone.viewsAndLikes.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

import java.util.List;

public class ViewsLikesAnalyticsData implements Parcelable {

    @LogField
    String _channel;
    String _post;
    @LogField
    List<ViewsLikesData> views;
    @LogField
    List<ViewsLikesData> likes;
    List<ViewsLikesData> readBy;
    List<ViewsLikesData> reactions;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Set on its own; nothing in this class ties it to the size of any list.
     */
    int count ;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    int pageNumber;
    public List<ViewsLikesData> getLikes() {
        return likes;
    }

    /**
     * The post accessors are named getPost and setPost, while the channel uses get_channel and
     * set_channel; callers must use the names as they stand.
     */
    public String getPost() {
        return _post;
    }

    public List<ViewsLikesData> getReactions() {
        return reactions;
    }

    public List<ViewsLikesData> getReadBy() {
        return readBy;
    }

    public List<ViewsLikesData> getViews() {
        return views;
    }

    public String get_channel() {
        return _channel;
    }

    public void setLikes(List<ViewsLikesData> likes) {
        this.likes = likes;
    }

    public void setPost(String _post) {
        this._post = _post;
    }


    public void setReactions(List<ViewsLikesData> reactions) {
        this.reactions = reactions;
    }

    public void setReadBy(List<ViewsLikesData> readBy) {
        this.readBy = readBy;
    }

    public void setViews(List<ViewsLikesData> views) {
        this.views = views;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    @Override
    public String toString() {
        return "ViewsLikesAnalyticsData{" +
                "_channel=" + _channel +
                ", _post=" + _post +
                ", views='" + views + '\'' +
                ", likes='" + likes + '\'' +
                ", readBy='" + readBy + '\'' +
                ", reactions='" + reactions + '\''+
                ",count=" + count +
                "pageNumber=" + pageNumber +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._channel);
        dest.writeString(this._post);
        dest.writeTypedList(this.views);
        dest.writeTypedList(this.likes);
        dest.writeTypedList(this.readBy);
        dest.writeTypedList(this.reactions);
        dest.writeInt(this.count);
        dest.writeInt(this.pageNumber);
    }

    public ViewsLikesAnalyticsData() {
    }

    protected ViewsLikesAnalyticsData(Parcel in) {
        this._channel = in.readString();
        this._post = in.readString();
        // Each list comes back as a new ArrayList built by ViewsLikesData.CREATOR, matching the
        // element type that writeTypedList wrote.
        this.views = in.createTypedArrayList(ViewsLikesData.CREATOR);
        this.likes = in.createTypedArrayList(ViewsLikesData.CREATOR);
        this.readBy = in.createTypedArrayList(ViewsLikesData.CREATOR);
        this.reactions = in.createTypedArrayList(ViewsLikesData.CREATOR);
        this.count = in.readInt();
        this.pageNumber=in.readInt();
    }

    public static final Parcelable.Creator<ViewsLikesAnalyticsData> CREATOR = new Parcelable.Creator<ViewsLikesAnalyticsData>() {
        @Override
        public ViewsLikesAnalyticsData createFromParcel(Parcel source) {
            return new ViewsLikesAnalyticsData(source);
        }

        @Override
        public ViewsLikesAnalyticsData[] newArray(int size) {
            return new ViewsLikesAnalyticsData[size];
        }
    };
}
