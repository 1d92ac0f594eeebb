/*
 * Decodes the unjoined feed groups response from result.unJoinedGroups and passes it to the
 * service. If the request's d.options holds a searchText key, the result goes to the search
 * callback; otherwise it goes to the plain callback, with the page always -1. Errors fall back to
 * a default SCError and always reach onUnjoinedFeedGroupFailure. A nested Companion holds the
 * lazily created shared instance, and the static getInstance delegates to it.
 */
package com.garrivik.milestone.core.feedGroup.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class UnjoinedFeedGroupDataParser extends BaseApiParser implements ApiParser<IFeedGroupService> {
    private static volatile UnjoinedFeedGroupDataParser mInstance;
    /**
     * The single Companion instance, through which the static getInstance reaches the lazily built
     * parser.
     */
    public static final Companion Companion = new Companion();

    private UnjoinedFeedGroupDataParser() {
    }

    /* Companion start */
    public static final class Companion {
        public final UnjoinedFeedGroupDataParser getInstance() {

            // A first check without the lock skips synchronisation once the instance exists; the
            // check inside the lock stops two threads from both constructing one.
            boolean isEqual = UnjoinedFeedGroupDataParser.mInstance == null;
            if (isEqual) {
                synchronized (UnjoinedFeedGroupDataParser.class) {
                    boolean isEqualRep = UnjoinedFeedGroupDataParser.mInstance == null;
                    if (isEqualRep) {
                        UnjoinedFeedGroupDataParser.mInstance = new UnjoinedFeedGroupDataParser();
                    }
                }
            }

            return UnjoinedFeedGroupDataParser.mInstance;
        }

        private Companion() {
        }
    }

    public static final UnjoinedFeedGroupDataParser getInstance() {
        return Companion.getInstance();
    }
    /* Companion end */

    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {

        // Used whenever "error" is missing, unreadable, or decodes to null, so the failure
        // callback always gets a non-null error.
        SCError error = new SCError(2001, "Some error occurred");

        try {
            String errorResponse = responseObject.getString("error");
            SCError parsedError = getGson().fromJson(errorResponse, SCError.class);
            // keep the default error when the response holds no error body
            if (parsedError != null) {
                error = parsedError;
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Runs on every error path, unlike the other parsers' parseError methods, which only
        // decode.
        service.onUnjoinedFeedGroupFailure(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject,
                               JSONObject responseObject,
                               IFeedGroupService service) {

        List<Groups> unjoinedFeedGroups = null;
        boolean isSearchString = false;
        String searchText = "";

        try {
            // The wildcard type token lets Gson decode the list; the result is then assigned to
            // List<Groups>.
            Type type = new TypeToken<List<? extends Groups>>() {
            }.getType();
            JSONObject responseObjectData = responseObject.getJSONObject("result");
            // The key is spelled "unJoinedGroups". A missing key gives an empty string, which Gson
            // turns into a null list.
            unjoinedFeedGroups = getGson().fromJson(responseObjectData.optString("unJoinedGroups"), type);

            JSONObject options = requestObject.getJSONObject("d").optJSONObject("options");
            if (options != null) {
                isSearchString = options.has("searchText");
            }

            if (isSearchString) {
                searchText = requestObject.getJSONObject("d").getJSONObject("options").optString("searchText", "");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        if (isSearchString) {
            // No page number is read from the request, so -1 is always passed for the page.
            service.onUnjoinedFeedGroupSearchSuccess(searchText, -1, unjoinedFeedGroups);
        } else {
            service.onUnjoinedFeedGroupSuccess(-1, unjoinedFeedGroups);
        }

        // Returns a summary string with the list size rather than the list itself.
        return "unjoined groups received: " + ObjectHelper.getSize(unjoinedFeedGroups);
    }
}
