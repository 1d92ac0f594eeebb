/*
 * Describes a text search over posts, narrowed by groups, posters, channel, a date range, feed
 * options and a content filter, and is turned into JSON with Gson. SerializedName renames groupIds
 * to "_groups" and userIds to "_postedBys", and renames the Filter fields to nDocs, nImages,
 * hasLinks and nVideos. The other fields keep their Java names. Filter.isSet tells callers whether
 * any content filter was chosen.
 */
package com.garrivik.milestone.models.request;

import com.google.gson.annotations.SerializedName;

public class SearchPostWithTextRequest {

    @SerializedName("_groups")
    private String[] groupIds;

    @SerializedName("_postedBys")
    private String[] userIds;

    private String _channel;

    private String _user;

    @SerializedName("filter")
    private Filter filter;

    private FeedOptionRequest options;

    /**
     * Both dates are plain strings, and nothing here parses or checks their format.
     */
    private String startDate;

    private String endDate;

    private String searchText;

    public String getEndDate() {
        return endDate;
    }

    public Filter getFilter() {
        return filter;
    }

    public String[] getGroupIds() {
        return groupIds;
    }

    public FeedOptionRequest getOptions() {
        return options;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getStartDate() {
        return startDate;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_user() {
        return _user;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up in the
     * request.
     */
    public void setGroupIds(String[] groupIds) {
        this.groupIds = groupIds;
    }

    public void setOptions(FeedOptionRequest options) {
        this.options = options;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    /**
     * Has setters but no getters. Gson reads the private fields directly, so the values reach the
     * JSON without accessors.
     */
    public static class Filter {
        @SerializedName("nDocs")
        private int documents;

        @SerializedName("nImages")
        private int images;

        @SerializedName("hasLinks")
        private boolean links;

        @SerializedName("nVideos")
        private int videos;

        /**
         * Returns true when any count is non-zero or links is true. For example, all defaults give
         * false, while setImages(2) alone gives true. Only zero is tested, so a negative count
         * also counts as set.
         */
        public boolean isSet() {
            return (images != 0) || links || (videos != 0) || (documents != 0);
        }

        public void setDocuments(int documents) {
            this.documents = documents;
        }

        public void setImages(int images) {
            this.images = images;
        }

        public void setLinks(boolean links) {
            this.links = links;
        }

        public void setVideos(int videos) {
            this.videos = videos;
        }
    }
}
