/*
 * Reports the outcome of removing an admin to the user service. Reaching parseSuccess alone counts
 * as success: the response body is ignored and true is returned. On error, the error string is
 * read into an SCError for the failure callback, and a generic message with code 2001 is sent
 * instead if reading fails, leaving the returned error null. The nested Companion creates the
 * shared instance lazily.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class RemoveAdminParser extends BaseApiParser
        implements ApiParser<IUserService> {
    private static volatile RemoveAdminParser mInstance;

    public static final class Companion {
        public final RemoveAdminParser getInstance() {
            // The first null check skips the lock once the instance exists; the second, under the
            // class lock, stops a racing thread from creating another.
            if (mInstance == null)
                synchronized(RemoveAdminParser.class) {
                    if (mInstance == null) {
                        mInstance = new RemoveAdminParser();
                    }
                }
            return RemoveAdminParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onRemoveAdminFailure(error.getMessage(), error.getCode());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            service.onRemoveAdminFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        service.onRemoveAdminSuccess();
        return Boolean.valueOf(true);
    }

    public static final Companion Companion = new Companion();

    public static final RemoveAdminParser getInstance() {
       return Companion.getInstance();
    }
}
