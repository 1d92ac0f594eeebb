/*
 * Reports the list of users awaiting approval to the user service. The user list comes from
 * getUserList in AbsManageUserParser, applied to the result's data array, and the original request
 * is passed along unchanged. When the error string can't be read into an SCError, the failure
 * callback gets a generic message with code 2001 and the returned error stays null. One shared
 * instance is made lazily by the nested Companion.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PendingApprovalUserListParser extends AbsManageUserParser {
    private static volatile PendingApprovalUserListParser mInstance;

    public static final class Companion {
        public final PendingApprovalUserListParser getInstance() {
            // Checked once without the lock, then again inside it, so threads racing on first use
            // create only one parser.
            if (mInstance == null)
                synchronized(PendingApprovalUserListParser.class) {
                    if (mInstance == null) {
                        mInstance = new PendingApprovalUserListParser();
                    }
                }
            return PendingApprovalUserListParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onPendingApprovalUserListFailure(error.getMessage(), error.getCode());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            service.onPendingApprovalUserListFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) throws JSONException {
        // A missing result or data throws JSONException to the caller without any failure
        // callback.
        JSONArray dataArray = responseObject.getJSONObject("result")
                .getJSONArray("data");
        service.onPendingApprovalUserListSuccess(requestObject, getUserList(dataArray));
        return "Pending user list received";
    }

    public static final Companion Companion = new Companion();

    public static final PendingApprovalUserListParser getInstance() {
       return Companion.getInstance();
    }
}
