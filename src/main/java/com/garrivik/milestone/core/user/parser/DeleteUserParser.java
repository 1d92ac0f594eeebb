/*
 * Parses the response to deleting a user for IUserService callers, through one shared instance
 * created on first use. Errors go to onDeleteUserFailure with the decoded SCError message and
 * code, or with a fallback when decoding throws. Success calls onDeleteUserSuccess without reading
 * the response and returns true.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;


public final class DeleteUserParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    private static volatile DeleteUserParser mInstance;

    public static final DeleteUserParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Returned as is: null when the try block fails, else the decoded server error.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onDeleteUserFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Generic message with code 2001, used when "error" is absent or malformed.
            service.onDeleteUserFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // The response is not inspected; arriving here counts as a completed delete.
        service.onDeleteUserSuccess();
        return true;
    }

    public static final class Companion {

        public final DeleteUserParser getInstance() {
            // Double-checked locking: the lock is taken only while no instance exists yet.
            if (mInstance == null) {
                synchronized (DeleteUserParser.class) {
                    if (mInstance == null) {
                        mInstance = new DeleteUserParser();
                    }
                }
            }
            DeleteUserParser deleteUserParser = mInstance;
            // The local holds one read of mInstance, so the value checked is the value returned.
            Intrinsics.checkNotNull(deleteUserParser);
            return deleteUserParser;
        }

        private Companion() {
        }

        /**
         * Exists so the static field can create the Companion; the marker value is never read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
