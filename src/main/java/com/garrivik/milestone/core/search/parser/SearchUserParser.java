package com.garrivik.milestone.core.search.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.search.ISearchService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * This class implements ApiParser
 */
public class SearchUserParser extends BaseApiParser implements ApiParser<ISearchService> {

    /**
     * Private constructor, to allow lazy initialization
     */
    private SearchUserParser() {
    }

    /**
     * Returns the singleton instance of the class
     *
     * @return SearchUserParser     Singleton instance of the class
     */
    public static SearchUserParser getInstance() {
        //Initializing the instance of the class
        if (mInstance == null) {
            // Double-checked locking. The inner null check keeps a single instance under a race,
            // and the field is volatile.
            synchronized (SearchUserParser.class) {
                if (mInstance == null) {
                    mInstance = new SearchUserParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Never calls the service, so a failed user search posts no event and listeners are not told.
     * Returns null when "error" cannot be parsed.
     */
    @Override
    public Object parseError(JSONObject errorObject, ISearchService service) {

        /*
            Error object holds the error under "error"
         */

        SCError scError = null;
        try {
            scError = getGson().fromJson(errorObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return scError;
    }

    /**
     * Here "result" is the user array itself. There is no wrapper object and no path check, since
     * only PATH_SEARCH_USER is registered with this parser.
     */
    @Override
    public Object parseSuccess(JSONObject wrapperSuccessObject, JSONObject successObject, ISearchService service) {

        /*
        Success object format
        {"result": [ users ]}
        */

        List<NewUser> users = null;

        try {
            Type userType = new TypeToken<List<NewUser>>() {
            }.getType();
            users = getGson().fromJson(successObject.getString("result"), userType);
        } catch (Exception e) {
            // Logged as an error, where the post parser only warns. users stays null and is still
            // handed to the service, which posts it.
            SCLogsManager.getSCLogger().logError(e);
        }

        //Post search user response to service class
        service.handleSearchUserResponse(users);
        return users;
    }

    private static volatile SearchUserParser mInstance;
}
