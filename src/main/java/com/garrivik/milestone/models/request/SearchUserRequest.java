/*
 * Holds the text that users are searched by, along with the user, spot and group ids that scope
 * the search. Each field is null until set.
 */
package com.garrivik.milestone.models.request;

/**
 * Request body of the user search.
 */
public class SearchUserRequest {
    private String searchText;
    private String _user;
    private String _channel;
    private String _group;

    public String getSearchText() {
        return searchText;
    }

    public String get_user() {
        return _user;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_group() {
        return _group;
    }

    public void setSearchText(String searchText) {
        // Stored as given; no trimming or case change happens here.
        this.searchText = searchText;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_group(String _group) {
        this._group = _group;
    }
}
