package com.garrivik.milestone.core.search.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.search.ISearchService;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * This class implements ApiParser
 */
public class SearchPostParser extends BaseApiParser implements ApiParser<ISearchService> {

    /**
     * Private constructor, to allow lazy initialization
     */
    private SearchPostParser() {
    }

    /**
     * Returns the singleton instance of the class
     *
     * @return SearchPostParser     Singleton instance of the class
     */
    public static SearchPostParser getInstance() {
        //Initializing the instance of the class
        if (mInstance == null) {
            // Double-checked locking. The inner null check keeps a single instance when threads
            // race, and the field is volatile.
            synchronized (SearchPostParser.class) {
                if (mInstance == null) {
                    mInstance = new SearchPostParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * If "p" cannot be read, the path stays null and the service drops the event. Otherwise
     * listeners get an empty list and a null search term instead of an error. The return is null
     * when "error" cannot be parsed.
     */
    @Override
    public Object parseError(JSONObject errorObject, ISearchService service) {

        /*
            Error object holds the path under "p" and the error under "error"
         */

        String path = null;
        SCError scError = null;
        try {
            // Trimmed so a path with surrounding whitespace still matches the constants.
            path = errorObject.getString("p").trim();
            scError = getGson().fromJson(errorObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        //Return search post error to service class
        service.handleSearchPostResponse(Collections.emptyList(), path, null);
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject wrapperSuccessObject, JSONObject successObject, ISearchService service) {

        /*
        Success object format
        { "result" : {'posts' : [] }}
        */

        String path = null;
        String searchTerm = null;
        List<Post> searchPosts = null;

        try {
            //Type for parsing data into List<Post> format
            Type searchPostType = new TypeToken<List<Post>>() {
            }.getType();
            // The path must be read first, because the shape of "result" depends on it.
            path = successObject.getString("p").trim();

            // Posts are read with the base parser's post-specific Gson, not the plain one.
            Gson gson = getPostGson();
            //User post search returns the list of posts directly as result
            if (path.equalsIgnoreCase(ISearchService.PATH_SEARCH_USER_POST)) {
                searchPosts = gson.fromJson(successObject.getString("result"), searchPostType);
            } else {
                JSONObject resultObj = successObject.getJSONObject("result");
                searchPosts = gson.fromJson(resultObj.getString("posts"), searchPostType);
                // optString yields an empty string, not null, when "searchTerm" is absent.
                searchTerm = resultObj.optString("searchTerm");
            }
        } catch (Exception e) {
            // After a failure, searchPosts may be null and the path may be null. Both are still
            // passed on below.
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // Runs before the response is handed to the service, so the posted event carries the
        // processed list.
        GarriVikUtils.decodeContentInSearchPosts(searchPosts);
        //Post search post response to service class
        service.handleSearchPostResponse(searchPosts, path, searchTerm);
        return searchPosts;
    }

    private static volatile SearchPostParser mInstance;
}
