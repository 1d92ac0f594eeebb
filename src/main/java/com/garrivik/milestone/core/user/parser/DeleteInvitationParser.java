/*
 * Parses the response to deleting an invitation for IUserService callers, through one shared
 * instance created on first use. On error it reports the decoded SCError message and code to
 * onDeleteInvitationFailure, or a generic message with code 2001 if decoding throws. On success it
 * calls onDeleteInvitationSuccess without reading the response and returns true.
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


public final class DeleteInvitationParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    private static volatile DeleteInvitationParser mInstance;

    public static final DeleteInvitationParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Left null when decoding fails, and the method then returns null.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // Skipped if fromJson throws; the catch block reports the failure instead.
            service.onDeleteInvitationFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Makes sure the service hears of the failure even when the error body cannot be read.
            service.onDeleteInvitationFailure("Some error occurred",
                    2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Neither request nor response content is used; only the fact of success is passed on.
        service.onDeleteInvitationSuccess();
        return true;
    }

    public static final class Companion {

        public final DeleteInvitationParser getInstance() {
            // The outer null check avoids locking on every call, and the inner one keeps creation
            // to one instance.
            if (mInstance == null) {
                synchronized (DeleteInvitationParser.class) {
                    if (mInstance == null) {
                        mInstance = new DeleteInvitationParser();
                    }
                }
            }
            DeleteInvitationParser deleteInvitationParser = mInstance;
            // Verifies the single read of the volatile field before returning it.
            Intrinsics.checkNotNull(deleteInvitationParser);
            return deleteInvitationParser;
        }

        private Companion() {
        }

        /**
         * The unused marker argument lets the static field build the Companion while the
         * no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
