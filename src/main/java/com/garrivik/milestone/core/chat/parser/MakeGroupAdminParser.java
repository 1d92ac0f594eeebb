/*
 * Turns the server's reply to a make-group-admin request into callbacks on IChatService.
 * parseError reads the "error" entry as an SCError and passes on its message and code; if that
 * read fails, it passes a fixed message with code 2001. parseSuccess takes the target user id from
 * the request, not the response. One shared instance is built lazily through the nested Companion.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class MakeGroupAdminParser extends BaseApiParser implements ApiParser<IChatService> {
    /**
     * Volatile so that a thread passing the unlocked null check in Companion sees a fully built
     * parser.
     */
    private static volatile MakeGroupAdminParser sMInstance;
    public static final Companion Companion = new Companion();

    @Override
    public Object parseError(JSONObject responseObject, IChatService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // If Gson yields null here, the NullPointerException lands in the catch below and the
            // fallback failure is sent instead.
            service.onMakeGroupAdminFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            service.onMakeGroupAdminFailure("Some error occurred", 2001);
        }
        // Null when the error could not be read.
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IChatService service) throws JSONException {
        String requestedUserIdString = null;
        // The response body is ignored; without "_targetUser" the success callback receives null.
        if (requestObject.has("_targetUser")) {
            // Get the user for which the request was made
            requestedUserIdString = requestObject.getString("_targetUser");
        }
        service.onMakeGroupAdminSuccess(requestedUserIdString);
        // Always true once the callback has run.
        return true;
    }

    public static final MakeGroupAdminParser getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final MakeGroupAdminParser getInstance() {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two racing threads from each creating one.
            if (sMInstance == null) {
                synchronized (MakeGroupAdminParser.class) {
                    if (sMInstance == null) {
                        sMInstance = new MakeGroupAdminParser();
                    }
                }
            }
            return sMInstance;
        }
    }
}
