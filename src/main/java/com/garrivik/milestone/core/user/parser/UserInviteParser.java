/*
 * Handles invite-user responses. parseSuccess counts the "invited" array inside "result" and gives
 * the service one list holding the invited users followed by the failed invites. parseError turns
 * "error" into a failure callback with a message and a code. The shared instance is created lazily
 * by the nested Companion, and the static getInstance delegates to it.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse the response related to InviteUser Task
 * generate the model from the response and send callback to the service
 */

public final class UserInviteParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Null until the first getInstance call. Volatile so that the double-checked locking in
     * Companion publishes the finished object.
     */
    @Nullable
    private static volatile UserInviteParser mInstance;

    public static final Companion Companion = new Companion();

    @NonNull
    public static UserInviteParser getInstance() {
        return Companion.getInstance();
    }

    /**
     * Each array is parsed in its own try block, so a missing "failedInvites" still keeps the
     * invited users, and any part that fails stays an empty list. For example, 2 invited and 1
     * failed give a list of 3, with the invited users first.
     */
    @NonNull
    private ArrayList<NewUser> getListFromResult(@NonNull final JSONObject responseObject) {
        ArrayList<NewUser> userList = new ArrayList<>();
        ArrayList<NewUser> invitedUsers = new ArrayList<>();
        ArrayList<NewUser> failedInvites = new ArrayList<>();
        try {
            final Type listType = new TypeToken<List<NewUser>>() {
            }.getType();
            invitedUsers = getGson().fromJson(responseObject
                            .getJSONObject("result").getString("invited"),
                    listType);
        } catch (JSONException jsonException) {
            SCLogsManager.getSCLogger().logError(jsonException);
        }

        try {
            final Type listType = new TypeToken<List<NewUser>>() {
            }.getType();
            failedInvites = getGson().fromJson(responseObject
                    .getJSONObject("result").getString("failedInvites"), listType);
        } catch (JSONException jsonException) {
            SCLogsManager.getSCLogger().logError(jsonException);
        }
        // The invited users go in first, so when both arrays parse, the first notifiedCount
        // entries are the invited ones.
        userList.addAll(invitedUsers);
        userList.addAll(failedInvites);
        return userList;
    }

    @Override
    public Object parseError(@NonNull final JSONObject responseObject, @NonNull final IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // If "error" is missing or turns into null, the exception, including the
            // NullPointerException from getMessage, lands in the catch. The catch sends a generic
            // message with code 2001, and the returned error may still be null.
            service.onUserInvitationFailure(error.getMessage(), error.getCode());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            service.onUserInvitationFailure("Some error occurred", 2001);
        }
        return error;
    }


    @Override
    public Object parseSuccess(@NonNull final JSONObject requestObject, @NonNull final JSONObject responseObject, @NonNull final IUserService service) throws JSONException {
        // getJSONArray throws JSONException when "invited" is absent. That exception leaves
        // parseSuccess as declared, and no success callback fires.
        int notifiedCount = responseObject.getJSONObject("result")
                .getJSONArray("invited").length();
        service.onUserInvitationSuccess(getListFromResult(responseObject), notifiedCount);
        return responseObject;
    }


    /**
     * Holds the singleton accessor. Its private constructor leaves the static Companion field as
     * the only instance.
     */
    public static final class Companion {

        @NonNull
        public final UserInviteParser getInstance() {
            if (UserInviteParser.mInstance == null) {
                synchronized(UserInviteParser.class) {
                    if (UserInviteParser.mInstance == null) {
                        UserInviteParser.mInstance = new UserInviteParser();
                    }
                }
            }

            return UserInviteParser.mInstance;
        }

        private Companion() {
        }
    }
}
