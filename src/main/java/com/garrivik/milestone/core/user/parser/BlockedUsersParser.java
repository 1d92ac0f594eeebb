/*
 * Parses the blocked users list response for IUserService callers, through one shared instance
 * created on first use. Success reads result.data, decodes it with getUserList from
 * AbsManageUserParser, and passes the request and the resulting list to onBlockedUsersSuccess.
 * Errors report the decoded SCError message and code, or a fallback, to onBlockedUsersFailure.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class BlockedUsersParser extends AbsManageUserParser {

    public static final Companion Companion = new Companion(null);

    private static volatile BlockedUsersParser mInstance;

    public static final BlockedUsersParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Stays null if anything in the try throws, and parseError then returns null.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onBlockedUsersFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Fallback used when "error" is missing or cannot be decoded, with code 2001.
            service.onBlockedUsersFailure("Some error occurred", 2001);
        }
        return error;
    }

    //parse blocked users list response
    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service)
            throws JSONException {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Expects result to be an object whose data is an array. A missing key throws
        // JSONException out of this method before the service is called.
        JSONObject resultJson = responseObject.getJSONObject("result");
        JSONArray dataArray = resultJson.getJSONArray("data");
        Intrinsics.checkNotNullExpressionValue(dataArray, "dataArray");
        // Each entry's "_user" string becomes a NewUser, and a non-empty top-level "email"
        // replaces the decoded one.
        ArrayList<NewUser> userList = getUserList(dataArray);
        // The original request object is passed with the list.
        service.onBlockedUsersSuccess(requestObject, userList);
        // A fixed label is returned instead of the list, which reaches callers only through the
        // service.
        return "blocked users list";
    }

    public static final class Companion {

        public final BlockedUsersParser getInstance() {
            // Double-checked locking on the volatile mInstance, so at most one parser is built.
            if (mInstance == null) {
                synchronized (BlockedUsersParser.class) {
                    if (mInstance == null) {
                        mInstance = new BlockedUsersParser();
                    }
                }
            }
            BlockedUsersParser blockedUsersParser = mInstance;
            Intrinsics.checkNotNull(blockedUsersParser);
            return blockedUsersParser;
        }

        private Companion() {
        }

        /**
         * The marker is ignored; this constructor only lets the static field create the Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
