/*
 * Decodes the server's reply to turning comments on or off for a post, and reports the outcome to
 * the feed service through one callback that takes either a post or a message. Errors arrive with
 * a null post and a message, and success arrives with the updated post and a null message. The
 * instance is reached through the static getInstance, which defers to the Companion holder. Both
 * routes share the volatile sMInstance field.
 */
package com.garrivik.milestone.core.feed.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnableDisableCommentParser extends BaseApiParser implements ApiParser<IFeedService> {
    /**
     * Response object is error object
     *
     * @param responseObject - Response json data in error scenario
     * @param service        - Service which initiated the request
     */
    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        Object response = null;
        try {
            // The error member is read as text and then passed through Gson as a String. Whatever
            // that yields is both the message given to the service and the return value.
            String errorResponse = responseObject.getString("error");
            response = getGson().fromJson(errorResponse, String.class);
            service.handleEnableDisableCommentResponse(null, (String) response);

        } catch (Exception e) {
            // If the lookup or Gson fails, the service still learns of the failure through a fixed
            // message, and null is returned.
            SCLogsManager.getSCLogger().logWarn(e);
            service.handleEnableDisableCommentResponse(null, "Some error occurred");
        }
        return response;
    }

    /**
     * Response object is success object
     *
     * @param requestObject  - Request json data
     * @param responseObject - Response json data in success scenario
     * @param service        - Service which initiated the request
     */
    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) throws JSONException {
        // Parsing json
        if (responseObject.has("result")) {
            // getJSONObject throws when result is not an object. That JSONException goes to the
            // caller, as this method declares it.
            JSONObject jsonObject = responseObject.getJSONObject("result");
            Type type = new TypeToken<Post>() {
            }.getType();
            Post post = getGson().fromJson(jsonObject.toString(), type);
            service.handleEnableDisableCommentResponse(post, null);
        }
        // true is returned whether or not a result was present. With no result member, the service
        // gets no callback.
        return true;

    }

    public final static class Companion {
        public final EnableDisableCommentParser getInstance() {
            // Double-checked locking on the class, which the volatile field makes valid, so
            // concurrent first calls still create a single parser.
            if (sMInstance == null) {
                synchronized (EnableDisableCommentParser.class) {
                    if (sMInstance == null) {
                        sMInstance = new EnableDisableCommentParser();
                    }
                }
            }
            return sMInstance;
        }

        private Companion() {
        }
    }

    private static volatile EnableDisableCommentParser sMInstance;

    /**
     * Created during class initialization, so it exists before any static getInstance call.
     */
    public static final Companion Companion = new Companion();

    public static final EnableDisableCommentParser getInstance() {
        return Companion.getInstance();
    }
}
