/*
 * Reports the list of users awaiting verification to the user service, working the same way as the
 * pending-approval list parser. getUserList from AbsManageUserParser converts the result's data
 * array, and the unchanged request travels with it to the success callback. Error responses are
 * read into an SCError; if that fails, the failure callback receives a generic message with code
 * 2001. The nested Companion lazily creates the single instance getInstance returns.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PendingVerificationUserListParser extends AbsManageUserParser {
    /**
     * Volatile so an instance published inside the lock is seen complete by threads that read it
     * without locking.
     */
    private static volatile PendingVerificationUserListParser mInstance;

    public static final class Companion {
        public final PendingVerificationUserListParser getInstance() {
            if (mInstance == null)
                synchronized(PendingVerificationUserListParser.class) {
                    if (mInstance == null) {
                        mInstance = new PendingVerificationUserListParser();
                    }
                }
            return PendingVerificationUserListParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onPendingVerificationUserListFailure(error.getMessage(), error.getCode());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            service.onPendingVerificationUserListFailure("Some error occurred", 2001);
        }
        return error;
    }

    /**
     * Declared to throw JSONException: a missing result or data aborts here before the success
     * callback.
     */
    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) throws JSONException {
        JSONArray dataArray = responseObject.getJSONObject("result")
                .getJSONArray("data");
        service.onPendingVerificationUserListSuccess(requestObject, getUserList(dataArray));
        return "Received pending verification user list";
    }

    public static final Companion Companion = new Companion();

    public static final PendingVerificationUserListParser getInstance() {
       return Companion.getInstance();
    }
}
