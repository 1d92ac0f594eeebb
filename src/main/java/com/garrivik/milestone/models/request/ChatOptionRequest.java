/*
 * Bundles the options for a chat request and carries them through an Android Parcel. These cover
 * page size, start id, search text, before and after counts, a match id, two flags, and nested
 * comment, like and sort options. The nested CommentOptionRequest, LikeOptionRequest and SortField
 * objects are written with writeParcelable and read back with their own class loaders, so each
 * must itself be Parcelable. The Parcel constructor and writeToParcel must list the fields in the
 * same order.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatOptionRequest implements Parcelable {

    private CommentOptionRequest commentsOptions;
    private int pageSize;
    private String startId;
    private String searchText;
    private boolean includeAllMatchingIds;
    private int before;
    private int after;
    private boolean viewsOptions;
    private LikeOptionRequest likesOptions;
    private SortField sortField;
    private String matchId;

    /**
     * Mirrors writeToParcel step for step: object, int, two strings, byte, two ints, byte, two
     * objects, string. Swapping or adding a field on one side only makes every later read pick up
     * the wrong bytes.
     */
    protected ChatOptionRequest(Parcel in) {
        // readParcelable returns null when null was written, so an unset nested option survives
        // the round trip as null.
        commentsOptions = in.readParcelable(CommentOptionRequest.class.getClassLoader());
        pageSize = in.readInt();
        startId = in.readString();
        searchText = in.readString();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        includeAllMatchingIds = in.readByte() != 0;
        before = in.readInt();
        after = in.readInt();
        viewsOptions = in.readByte() != 0;
        likesOptions = in.readParcelable(LikeOptionRequest.class.getClassLoader());
        sortField = in.readParcelable(SortField.class.getClassLoader());
        matchId = in.readString();
    }

    public static final Creator<ChatOptionRequest> CREATOR = new Creator<ChatOptionRequest>() {
        @Override
        public ChatOptionRequest createFromParcel(Parcel in) {
            return new ChatOptionRequest(in);
        }

        @Override
        public ChatOptionRequest[] newArray(int size) {
            return new ChatOptionRequest[size];
        }
    };

    public int getAfter() {
        return after;
    }

    public int getBefore() {
        return before;
    }

    public CommentOptionRequest getCommentsOptions() {
        return commentsOptions;
    }

    public LikeOptionRequest getLikesOptions() {
        return likesOptions;
    }

    public String getMatchId() {
        return matchId;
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

    public boolean isIncludeAllMatchingIds() {
        return includeAllMatchingIds;
    }

    public boolean isViewsOptions() {
        return viewsOptions;
    }

    public void setAfter(int after) {
        this.after = after;
    }

    public void setBefore(int before) {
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

    public void setMatchId(String matchId) {
        this.matchId = matchId;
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
        return "ChatOptionRequest{" +
                "commentsOptions=" + commentsOptions +
                ", pageSize=" + pageSize +
                ", startId='" + startId + '\'' +
                ", searchText='" + searchText + '\'' +
                ", includeAllMatchingIds=" + includeAllMatchingIds +
                ", before=" + before +
                ", after=" + after +
                ", viewsOptions=" + viewsOptions +
                ", likesOptions=" + likesOptions +
                ", sortField=" + sortField +
                ", matchId='" + matchId + '\'' +
                '}';
    }

    /**
     * Leaves every int at 0, both flags false and all references null until the setters run.
     */
    public ChatOptionRequest() {
    }

    @Override
    public int describeContents() {
        // Returns 0 without asking the nested options for their own content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The incoming flags are passed on to each nested object's writeToParcel call.
        dest.writeParcelable(commentsOptions, flags);
        // pageSize, before and after are plain ints with no range check, so negative values pass
        // through unchanged.
        dest.writeInt(pageSize);
        dest.writeString(startId);
        dest.writeString(searchText);
        dest.writeByte((byte) (includeAllMatchingIds ? 1 : 0));
        dest.writeInt(before);
        dest.writeInt(after);
        dest.writeByte((byte) (viewsOptions ? 1 : 0));
        dest.writeParcelable(likesOptions, flags);
        dest.writeParcelable(sortField, flags);
        dest.writeString(matchId);
    }
}
