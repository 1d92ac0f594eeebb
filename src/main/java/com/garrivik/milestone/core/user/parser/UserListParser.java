/*
 * Parses a user list response into NewUser objects and hands them to the service for storage.
 * Errors are only turned into an SCError, logged on failure and returned; the service gets no
 * error callback. One instance is created lazily and shared.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Parser class to parse the response related to receiving user list
 * generate the model from the response and send callback to the service
 */

public class UserListParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserListParser mInstance;

    private UserListParser() {

    }

    /**
     * Double-checked locking: the unlocked check avoids synchronization after creation, and the
     * locked check stops a second construction.
     */
    public static UserListParser getInstance() {
        if (mInstance == null) {
            synchronized (UserListParser.class) {
                if (mInstance == null) {
                    mInstance = new UserListParser();
                }
            }
        }
        return mInstance;
    }


    @Override
    public Object parseError(@NonNull JSONObject responseObject, @NonNull IUserService service) {
        SCError error = null;
        try {
            // No service callback here, so callers get failure details only through the return
            // value.
            error = getGson().fromJson(responseObject
                    .getString("error"), SCError.class);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
        return error;
    }

    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject,
                               @NonNull JSONObject responseObject, @NonNull IUserService service) {

        List<NewUser> users = null;
        try {
            final Type listType = new TypeToken<List<NewUser>>() {
            }.getType();
            users = getGsonBuilder().fromJson(responseObject
                    .getString("result"), listType);

            // Strips every null entry, so [a, null, b] becomes [a, b] and storeUserList never
            // receives nulls. If fromJson returned null, this line throws, the catch logs it and
            // storeUserList is skipped.
            users.removeAll(Collections.singleton(null));
            service.storeUserList(users);

        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }

        // May be null when parsing failed.
        return users;
    }
}
