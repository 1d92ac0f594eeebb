/*
 * Carries the paging, sorting, search and nested comment and like option settings for a feed
 * query. It is a bean that JSON mappers fill through its accessors, and Android can pass it
 * between components as a Parcelable. A Parcel is a flat stream with no field names, so
 * writeToParcel and the protected Parcel constructor must handle the same eleven values in the
 * same order. CREATOR sends unparcelling through that constructor. Unknown JSON keys are skipped
 * on read rather than rejected.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedOptionRequest implements Parcelable {
    /**
     * commentsOptions, likesOptions, before, after, viewsOptions and sortField have
     * package-private access. Other classes in this package can read or change them without going
     * through the setters.
     */
    CommentOptionRequest commentsOptions;
    LikeOptionRequest likesOptions;
    private String startId;
    private String searchText;
    boolean before;
    boolean after;
    private int pageSize;
    private int pageNumber;
    boolean viewsOptions;
    SortField sortField;
    private boolean includeAllMatchingIds;

    /**
     * Reads values in the order writeToParcel wrote them: two nested parcelables, two ints, a
     * string, a byte, a parcelable, a string, then three bytes. Adding or moving a field means
     * changing both methods together; otherwise every later value is read from the wrong position.
     */
    protected FeedOptionRequest(Parcel in) {
        // Each nested type is loaded with its own class loader, which lets Parcel find that type's
        // CREATOR.
        commentsOptions = in.readParcelable(CommentOptionRequest.class.getClassLoader());
        likesOptions = in.readParcelable(LikeOptionRequest.class.getClassLoader());
        pageSize = in.readInt();
        pageNumber = in.readInt();
        startId = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true. writeToParcel
        // stores 1 for true and 0 for false.
        viewsOptions = in.readByte() != 0;
        sortField = in.readParcelable(SortField.class.getClassLoader());
        searchText = in.readString();
        includeAllMatchingIds = in.readByte() != 0;
        before = in.readByte() != 0;
        after = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild single instances and typed arrays from a Parcel,
     * so it must stay public, static, final and named CREATOR.
     */
    public static final Creator<FeedOptionRequest> CREATOR = new Creator<FeedOptionRequest>() {
        @Override
        public FeedOptionRequest createFromParcel(Parcel in) {
            return new FeedOptionRequest(in);
        }

        @Override
        public FeedOptionRequest[] newArray(int size) {
            return new FeedOptionRequest[size];
        }
    };

    public CommentOptionRequest getCommentsOptions() {
        return commentsOptions;
    }

    public LikeOptionRequest getLikesOptions() {
        return likesOptions;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearchText() {
        return searchText;
    }

    public SortField getSortField() {
        return sortField;
    }

    public String getStartId() {
        return startId;
    }

    public boolean isAfter() {
        return after;
    }

    public boolean isBefore() {
        return before;
    }

    public boolean isIncludeAllMatchingIds() {
        return includeAllMatchingIds;
    }

    public boolean isViewsOptions() {
        return viewsOptions;
    }

    public void setAfter(boolean after) {
        this.after = after;
    }

    public void setBefore(boolean before) {
        this.before = before;
    }

    public void setCommentsOptions(CommentOptionRequest commentsOptions) {
        this.commentsOptions = commentsOptions;
    }

    public void setIncludeAllMatchingIds(boolean includeAllMatchingIds) {
        this.includeAllMatchingIds = includeAllMatchingIds;
    }

    public void setLikesOptions(LikeOptionRequest likesOptions) {
        this.likesOptions = likesOptions;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setViewsOptions(boolean viewsOptions) {
        this.viewsOptions = viewsOptions;
    }

    @Override
    public String toString() {
        return "FeedOptionRequest{" +
                "commentsOptions=" + commentsOptions +
                "likesOptions=" + likesOptions +
                ", pageSize=" + pageSize +
                ", pageNumber=" + pageNumber +
                ", startId='" + startId + '\'' +
                "viewsOptions=" + viewsOptions +
                "sortField=" + sortField +
                "searchText=" + searchText +
                "includeAllMatchingIds=" + includeAllMatchingIds +
                "before=" + before +
                "after=" + after +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format shared with the Parcel constructor. flags
        // is passed unchanged to each nested parcelable.
        dest.writeParcelable(commentsOptions, flags);
        dest.writeParcelable(likesOptions, flags);
        dest.writeInt(pageSize);
        dest.writeInt(pageNumber);
        dest.writeString(startId);
        dest.writeByte((byte) (viewsOptions ? 1 : 0));
        dest.writeParcelable(sortField, flags);
        dest.writeString(searchText);
        dest.writeByte((byte) (includeAllMatchingIds ? 1 : 0));
        dest.writeByte((byte) (before ? 1 : 0));
        dest.writeByte((byte) (after ? 1 : 0));
    }

    /**
     * Leaves every reference null, both ints at 0 and every boolean false. Code that builds a
     * request with setters starts from this state.
     */
    public FeedOptionRequest() {
    }
}
