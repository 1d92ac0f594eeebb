/*
 * Parses the manage-user count API response for IUserService callers, through one shared instance
 * created on first use. On error it decodes "error" into SCError and reports its message and code
 * to onManageUserCountFailure. On success it decodes "result" into ManageUserCount, passes it to
 * onManageUserCountSuccess and also returns it.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.ManageUserCount;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;


public final class AdminUserStatusParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    private static volatile AdminUserStatusParser mInstance;

    public static final AdminUserStatusParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Stays null when reading or decoding "error" throws, so in that case parseError returns
        // null even though the service has been told of a failure.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // Uses the server's own message and code only when decoding succeeded.
            service.onManageUserCountFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Fallback message and code 2001, used when anything in the try block throws.
            service.onManageUserCountFailure("Some error occurred",
                    2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service)
            throws JSONException {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // A missing "result" key throws JSONException out of this method before the service is
        // called.
        ManageUserCount info = getGson().fromJson(
                responseObject.getString("result"),
                ManageUserCount.class);
        service.onManageUserCountSuccess(info);
        return info;
    }

    public static final class Companion {
        public final AdminUserStatusParser getInstance() {
            // Double-checked locking over the volatile mInstance: the lock is taken only while no
            // instance exists yet.
            if (mInstance == null) {
                synchronized (AdminUserStatusParser.class) {
                    if (mInstance == null) {
                        mInstance = new AdminUserStatusParser();
                    }
                }
            }
            AdminUserStatusParser adminUserStatusParser = mInstance;
            Intrinsics.checkNotNull(adminUserStatusParser);
            return adminUserStatusParser;
        }

        private Companion() {
        }

        /**
         * Ignores its marker and defers to the private constructor, so only the static field
         * creates a Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
