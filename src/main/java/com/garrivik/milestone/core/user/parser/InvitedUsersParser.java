/*
 * Reads invited-user lists. The result.data JSON string is deserialized by Gson into NewUser
 * objects and passed, with the original request, to onInvitedUsersSuccess. Error responses go to
 * onInvitedUsersFailure. The class extends AbsManageUserParser rather than implementing the parser
 * interface directly. Its single instance is built lazily by the nested Companion.
 */
package com.garrivik.milestone.core.user.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InvitedUsersParser extends AbsManageUserParser {
    private static volatile InvitedUsersParser mInstance;
    public static final Companion Companion = new Companion();

    public static final InvitedUsersParser getInstance() {
        return InvitedUsersParser.Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService iService) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
            iService.onInvitedUsersFailure(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // When the error body can't be read, the failure is reported with the fixed code 2001.
            iService.onInvitedUsersFailure("Some error occurred", 2001);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService iService) throws JSONException {
        // There is no try block here: a missing result or data key throws JSONException out to the
        // caller, and no listener callback fires.
        String userList = responseObject.getJSONObject("result").getString("data");
        Type listType = new TypeToken<ArrayList<NewUser>>() {
        }.getType();
        // The raw ArrayList cast drops the element type from the compile-time signature; Gson has
        // already built NewUser elements from listType.
        iService.onInvitedUsersSuccess(requestObject, (ArrayList) getGson().fromJson(userList, listType));

        return "Invited user list received";
    }

    public static final class Companion {
        private Companion() {
        }

        public final InvitedUsersParser getInstance() {
            if (InvitedUsersParser.mInstance == null) {
                synchronized (InvitedUsersParser.class) {
                    if (InvitedUsersParser.mInstance == null) {
                        InvitedUsersParser.mInstance = new InvitedUsersParser();
                    }
                }
            }
            return InvitedUsersParser.mInstance;
        }
    }
}
