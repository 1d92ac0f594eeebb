package com.garrivik.milestone.core.search;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.search.parser.SearchPostParser;
import com.garrivik.milestone.core.search.parser.SearchUserParser;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.SearchPostWithTagResponse;
import com.garrivik.milestone.events.socketio.SearchPostWithTextResponse;
import com.garrivik.milestone.events.socketio.SearchUserPostResponse;
import com.garrivik.milestone.events.socketio.SearchUserWithTextResponse;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.BaseSocketIORequest;
import com.garrivik.milestone.models.request.SearchPostWithTagRequest;
import com.garrivik.milestone.models.request.SearchPostWithTextRequest;
import com.garrivik.milestone.models.request.SearchUserPostRequest;
import com.garrivik.milestone.models.request.SearchUserRequest;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class implements ISearchService for Search feature
 */
public class SearchService extends BaseApiService implements ISearchService {

    /**
     * Private constructor, to allow lazy initialization
     */
    private SearchService() {
    }

    /**
     * Returns the singleton instance of the class
     *
     * @return SearchService         Singleton instance of the class
     */
    public static SearchService getInstance() {
        //Initializing the instance of the class
        if (mInstance == null) {
            // Double-checked locking. The second null check inside the lock stops two threads from
            // each creating an instance, and it relies on mInstance being volatile.
            synchronized (SearchService.class) {
                if (mInstance == null) {
                    mInstance = new SearchService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void searchUser(SearchUserRequest request) {
        // Every failure in this block is logged and swallowed. This includes building, registering
        // and sending the request, not only JSON conversion. On failure no request goes out and no
        // response event is posted from here.
        try {
            //Converting the request to JSON
            JSONObject requestObject = getBaseRequestObject(PATH_SEARCH_USER, new BaseSocketIORequest(getGson().toJson(request)), 0, true);

            //Adding api parser to hashtable
            addApiParser(PATH_SEARCH_USER, SearchUserParser.getInstance());

            //Adding api service to the hash table
            addApiService(PATH_SEARCH_USER, getInstance());

            // The parser and service are registered above, before sending, so a response on this
            // path already has both to dispatch to.
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception ex) {
            Logger.e("Json conversion failure");
            Logger.e(ex);
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Override
    public void searchPostWithText(SearchPostWithTextRequest request) {
        try {
            //Converting the request to JSON
            JSONObject requestObject = getBaseRequestObject(PATH_SEARCH_POST_WITH_TEXT, new BaseSocketIORequest(getGson().toJson(request)), 0, true);

            //Adding api parser to hashtable
            addApiParser(PATH_SEARCH_POST_WITH_TEXT, SearchPostParser.getInstance());

            //Adding api service to the hash table
            addApiService(PATH_SEARCH_POST_WITH_TEXT, getInstance());

            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception ex) {
            Logger.e("Json conversion failure");
            Logger.e(ex);
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Override
    public void searchPostWithTag(SearchPostWithTagRequest request) {

        // Shares SearchPostParser with the text search. The parser and handleSearchPostResponse
        // tell the two apart only by the response path.
        try {
            //Converting the request to JSON
            JSONObject reqObj = getBaseRequestObject(PATH_SEARCH_POST_WITH_TAG, new BaseSocketIORequest(getGson().toJson(request)), 0, true);

            //Adding api parser to hashtable
            addApiParser(PATH_SEARCH_POST_WITH_TAG, SearchPostParser.getInstance());

            //Adding api service to the hash table
            addApiService(PATH_SEARCH_POST_WITH_TAG, getInstance());

            supportSocketToRest(reqObj, "POST");
            sendRequest(reqObj);

        } catch (Exception ex) {
            Logger.e("Json conversion failure");
            Logger.e(ex);
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Override
    public void searchUserPost(SearchUserPostRequest request) {
        // SearchPostParser handles this path too, but reads "result" as a bare list instead of an
        // object holding "posts".
        try {
            //Converting the request to JSON
            JSONObject requestObject = getBaseRequestObject(PATH_SEARCH_USER_POST, new BaseSocketIORequest(getGson().toJson(request)), 0, true);

            //Adding api parser to hashtable
            addApiParser(PATH_SEARCH_USER_POST, SearchPostParser.getInstance());

            //Adding api service to the hash table
            addApiService(PATH_SEARCH_USER_POST, getInstance());

            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception ex) {
            Logger.e("Json conversion failure");
            Logger.e(ex);
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    /**
     * users may be null when the parser could not read the result. The event is posted anyway, so
     * listeners must handle a null list.
     */
    @Override
    public void handleSearchUserResponse(List<NewUser> users) {
        //Post event to bus, so that UI element listening to it can consume the event
        BusProvider.getInstance().post(new SearchUserWithTextResponse(users));
    }

    /**
     * A null or blank path returns without posting, so listeners get nothing. A path matching none
     * of the three post searches, including PATH_SEARCH_USER, is also dropped silently.
     */
    @Override
    public void handleSearchPostResponse(List<Post> searchPosts, String path, String searchTerm) {

        //Check to restrict crash, in case path is null
        if (path == null || path.trim().isEmpty())
            return;

        //Check for request sent in case of search post
        if (path.equalsIgnoreCase(PATH_SEARCH_POST_WITH_TEXT)) {
            //Post event to bus, so that UI element listening to it can consume the event
            BusProvider.getInstance().post(new SearchPostWithTextResponse(searchTerm, searchPosts));
        } else if (path.equalsIgnoreCase(PATH_SEARCH_POST_WITH_TAG)) {
            //Post event to bus, so that UI element listening to it can consume the event
            BusProvider.getInstance().post(new SearchPostWithTagResponse(searchPosts));
        }else if (path.equalsIgnoreCase(PATH_SEARCH_USER_POST)) {
            //Post event to bus, so that UI element listening to it can consume the event
            BusProvider.getInstance().post(new SearchUserPostResponse(searchPosts));
        }
    }

    /**
     * The first registration for a key wins and later calls are ignored. Since every caller passes
     * the singleton, the entry never changes once set.
     */
    @Override
    public void addApiService(String serviceKey, ISearchService service) {
        //Check if map has key specified in key
        if (ApiService.serviceMap.containsKey(serviceKey))
            return;

        //Adding service info to hashtable
        ApiService.serviceMap.put(serviceKey, service);
    }

    @Override
    public Gson getGson() {
        return JsonParseUtils.getGson();
    }

    @Override
    public Object parseError(ApiParser parser, JSONObject errorObject) throws JSONException {
        return parser.parseError(errorObject, this);
    }

    /**
     * Delegates to the path's parser and passes this service, so the parser can report back
     * through the handle methods.
     */
    @Override
    public Object parseSuccess(ApiParser parser, JSONObject wrapperSuccessObject, JSONObject successObject) throws JSONException {
        return parser.parseSuccess(successObject, wrapperSuccessObject, this);
    }

    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile SearchService mInstance;
}
