/*
 * Parses the admin invite message API response for IUserService callers, through one shared
 * instance created on first use. On failure it decodes "error" into SCError, keeping a default
 * error if that fails, and reports the message and code to the service. On success it decodes
 * "result" into AdminInviteMessage and hands it to the service. It then returns a log line that
 * states only whether the default and custom messages are non-empty.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.models.AdminInviteMessage;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;


public final class AdminInviteMessageParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    /**
     * volatile lets other threads see the fully built instance once the double-checked lock in
     * Companion.getInstance stores it.
     */
    private static volatile AdminInviteMessageParser mInstance;

    public static final AdminInviteMessageParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // The default (code 2001) stays in place when "error" is missing or cannot be decoded, so
        // the failure callback below still runs with a message and code.
        SCError error = new SCError(2001, "Some error occurred");
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        service.onAdminInviteMessageFailure(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service)
            throws JSONException {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        AdminInviteMessage info = getGson().fromJson(
                responseObject.getString("result"),
                AdminInviteMessage.class
        );
        // The service is notified before the log text is built, so the returned string only feeds
        // the caller's logging.
        service.onAdminInviteMessageSuccess(info);
        StringBuilder log = new StringBuilder();
        // Records presence flags, not the message texts, for example "admin invite message
        // received: default message true | custom message false".
        log.append("admin invite message received: ")
                .append("default message ")
                .append(ObjectHelper.isNotEmpty(info.getDefaultUserInviteMessage()))
                .append(" | ")
                .append("custom message ")
                .append(ObjectHelper.isNotEmpty(info.getCustomUserInviteMessage()));
        return log.toString();
    }

    public static final class Companion {
        public final AdminInviteMessageParser getInstance() {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both saw null from each creating one.
            if (mInstance == null) {
                synchronized (AdminInviteMessageParser.class) {
                    if (mInstance == null) {
                        mInstance = new AdminInviteMessageParser();
                    }
                }
            }
            AdminInviteMessageParser adminInviteMessageParser = mInstance;
            // Reads the volatile field once into a local, so the value checked is the value
            // returned.
            Intrinsics.checkNotNull(adminInviteMessageParser);
            return adminInviteMessageParser;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor lets the static Companion field be
         * built while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
