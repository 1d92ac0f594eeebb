/*
 * Parses the response to blocking a user for IUserService callers, through one shared instance
 * created on first use. Failures reach onBlockUserFailure either with the decoded SCError message
 * and code or with a fallback. Success calls onBlockUserSuccess without reading the response and
 * returns true.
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


public final class BlockUserParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    private static volatile BlockUserParser mInstance;

    public static final BlockUserParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Returned as null when decoding fails; otherwise it holds the server error after the
        // service has been told.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onBlockUserFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Reached when "error" is missing or malformed, and reports code 2001 with a generic
            // message.
            service.onBlockUserFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Only the call's success matters here; requestObject and responseObject are checked for
        // null but not read.
        service.onBlockUserSuccess();
        return true;
    }

    public static final class Companion {

        public final BlockUserParser getInstance() {
            // Double-checked locking: after the first call, the fast path reads the volatile field
            // without locking.
            if (mInstance == null) {
                synchronized (BlockUserParser.class) {
                    if (mInstance == null) {
                        mInstance = new BlockUserParser();
                    }
                }
            }
            BlockUserParser blockUserParser = mInstance;
            // Null-checks the single read of mInstance before returning it.
            Intrinsics.checkNotNull(blockUserParser);
            return blockUserParser;
        }

        private Companion() {
        }

        /**
         * The unused marker argument lets the static field construct the Companion while the
         * no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
