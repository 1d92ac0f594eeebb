/*
 * Parses the response to approving a user request for IUserService callers, through one shared
 * instance created on first use. On error it reports the decoded SCError message and code, or a
 * fallback, to onApproveUserRequestFailure and returns the SCError or null. On success it reads
 * nothing from the response, calls onApproveUserRequestSuccess and returns true.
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


public final class ApproveUserRequestParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    private static volatile ApproveUserRequestParser mInstance;

    public static final ApproveUserRequestParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Remains null if reading or decoding "error" fails, and the method then returns null.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // Inside the try, so if decoding throws, control moves to the fallback report below
            // instead.
            service.onApproveUserRequestFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Generic message with code 2001, so the service always hears of the failure even
            // without a readable error body.
            service.onApproveUserRequestFailure("Some error occurred",
                    2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // The response body is not inspected: reaching parseSuccess is treated as approval.
        service.onApproveUserRequestSuccess();
        return true;
    }

    public static final class Companion {

        public final ApproveUserRequestParser getInstance() {
            // The lock is entered only while mInstance is still null; the second check inside it
            // keeps creation to one instance.
            if (mInstance == null) {
                synchronized (ApproveUserRequestParser.class) {
                    if (mInstance == null) {
                        mInstance = new ApproveUserRequestParser();
                    }
                }
            }
            ApproveUserRequestParser approveUserRequestParser = mInstance;
            // The local copy of the volatile field is null-checked and returned.
            Intrinsics.checkNotNull(approveUserRequestParser);
            return approveUserRequestParser;
        }

        private Companion() {
        }

        /**
         * The marker parameter exists only to select this constructor for the static field; it is
         * unused.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
