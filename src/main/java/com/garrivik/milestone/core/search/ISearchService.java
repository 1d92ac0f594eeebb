package com.garrivik.milestone.core.search;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.SearchPostWithTagRequest;
import com.garrivik.milestone.models.request.SearchPostWithTextRequest;
import com.garrivik.milestone.models.request.SearchUserPostRequest;
import com.garrivik.milestone.models.request.SearchUserRequest;

import java.util.List;

/**
 * This interface is the service of Search feature
 */
public interface ISearchService extends ApiService {
    /**
     * These paths are also the keys under which the search parsers and services are registered.
     * Responses are routed by comparing their "p" field to these values, ignoring case, so
     * changing a value changes routing too.
     */
    String PATH_SEARCH_USER = "/search/user";
    String PATH_SEARCH_POST_WITH_TEXT = "/v4/search/post/text";
    String PATH_SEARCH_POST_WITH_TAG = "/v4/search/post/hashTag";
    /**
     * Unlike the other post searches, this path's success "result" is a bare list of posts, and
     * the post parser switches shape on it.
     */
    String PATH_SEARCH_USER_POST = "/v4/search/post/user";

    /**
     * Method to allow client to search user
     */
    void searchUser(SearchUserRequest request);

    /**
     * Method to allow client to search post with text
     */
    void searchPostWithText(SearchPostWithTextRequest request);

    /**
     * Method to search post based on hash tag
     */
    void searchPostWithTag(SearchPostWithTagRequest requestObj);

    /**
     * Method to allow client to search user post
     */
    void searchUserPost(SearchUserPostRequest request);

    /**
     * Method to handle search posts response
     *
     * @param searchPosts List of posts from search
     * @param path        Path from which response received
     * @param searchTerm  Term used for searching
     */
    void handleSearchPostResponse(List<Post> searchPosts, String path, String searchTerm);

    /**
     * Method to handle search user response
     *
     * @param users List of users from search
     */
    void handleSearchUserResponse(List<NewUser> users);

    /**
     * Method to add service to service map
     *
     * @param serviceKey The path of api service
     * @param service    The service which needs to be added
     */
    void addApiService(String serviceKey, ISearchService service);
}
