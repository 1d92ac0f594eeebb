/*
 * Reports the number of users awaiting approval to the user service. The success path reads
 * result.count as an int and passes it on, so a response such as {result:{count:4}} yields 4; the
 * return value is a fixed message, not the count. The error path reads the error string into an
 * SCError and falls back to a generic message with code 2001 when that fails. A shared instance is
 * created lazily by the nested Companion.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingApprovalUsersCountParser extends BaseApiParser
        implements ApiParser<IUserService> {
    private static volatile PendingApprovalUsersCountParser mInstance;

    public static final class Companion {
        public final PendingApprovalUsersCountParser getInstance() {
            if (mInstance == null)
                synchronized(PendingApprovalUsersCountParser.class) {
                    if (mInstance == null) {
                        mInstance = new PendingApprovalUsersCountParser();
                    }
                }
            return PendingApprovalUsersCountParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onPendingApprovalUsersCountFailure(error.getMessage(), error.getCode());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            service.onPendingApprovalUsersCountFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) throws JSONException {
        // Logs the whole response at debug level before it is read.
        Logger.d("response: " + responseObject);
        // getInt throws JSONException when result or count is missing or not numeric, and no
        // failure callback is made then.
        service.onPendingApprovalUsersCountSuccess(responseObject
                .getJSONObject("result")
                .getInt("count"));
        return "Pending approval count received";
    }

    public static final Companion Companion = new Companion();

    public static final PendingApprovalUsersCountParser getInstance() {
       return Companion.getInstance();
    }
}
