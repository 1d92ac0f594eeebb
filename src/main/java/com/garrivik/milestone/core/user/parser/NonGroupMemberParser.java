/*
 * Turns non-group-member API responses into callbacks on the user service, and returns what it
 * parsed. The error path reads the response's error string into an SCError, keeping a code 2001
 * fallback if that fails, then reports failure. The success path reads the result's data string as
 * a list of NewUser and takes the page number and search text from the request's d.options,
 * handing all three to the service. A single instance is created lazily through the nested
 * Companion.
 */
package com.garrivik.milestone.core.user.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class NonGroupMemberParser extends BaseApiParser
        implements ApiParser<IUserService> {
    /**
     * Volatile so a thread that reads it outside the lock sees the fully built instance.
     */
    private static volatile NonGroupMemberParser mInstance;

    public static final class Companion {
        public final NonGroupMemberParser getInstance() {
            if (mInstance == null)
                synchronized(NonGroupMemberParser.class) {
                    if (mInstance == null) {
                        mInstance = new NonGroupMemberParser();
                    }
                }
            return NonGroupMemberParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        // Set before the try so the failure callback below still has a message and code when error
        // is missing or unparsable.
        SCError scError = new SCError(2001, "Some error occurred");
        try {
            Object object = getGson().fromJson(responseObject.getString("error"), SCError.class);
            scError = (SCError)object;
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
        service.onNonGroupMemberFailure(scError.getMessage(), scError.getCode());
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) throws JSONException {
        // The TypeToken subclass keeps the NewUser element type, which erasure would otherwise
        // drop.
        Type type = (new NonGroupMemberListType()).getType();
        ArrayList members = (ArrayList) getGsonBuilder().fromJson(responseObject.getJSONObject("result").getString("data"), type);
        // A missing d or options leaves page 0 and empty text; d.options of {pageNumber:3} gives
        // page 3 with empty text.
        JSONObject data = requestObject.optJSONObject("d");
        JSONObject options;
        if (data == null) {
            options = null;
        } else {
            options = data.optJSONObject("options");
        }
        int pageNumber = 0;
        if (options != null)
            pageNumber = options.optInt("pageNumber", 0);
        String searchText = "";
        if (options != null) {
            String text = options.optString("searchText", "");
            if (text != null)
                searchText = text;
        }
        service.onNonGroupMemberSuccess(members, pageNumber, searchText);
        return members;
    }

    public static final Companion Companion = new Companion();

    public static final NonGroupMemberParser getInstance() {
       return Companion.getInstance();
    }
}
