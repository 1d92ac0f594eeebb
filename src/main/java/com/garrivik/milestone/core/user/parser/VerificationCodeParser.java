/*
 * Reports the outcome of a verification-code request to the user service. parseSuccess passes the
 * result string to onVerificationCodeSuccess, and parseError passes the SCError message and code
 * to onVerificationCodeFailure. The shared instance is created lazily by the nested Companion and
 * reached through the static getInstance.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verification Code parser to process API response
 */
public final class VerificationCodeParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so that Companion's double-checked creation publishes a fully built instance.
     */
    private static volatile VerificationCodeParser mInstance;
    public static final Companion Companion = new Companion();

    @Override
    public Object parseError(JSONObject errorObj, IUserService service) {
        SCError scError;
        try {
            scError = getGson().fromJson(errorObj.getString("error"), SCError.class);
            service.onVerificationCodeFailure(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // When the payload cannot be read, the service still gets a failure callback with a
            // fixed message and code 2001, and null is returned.
            service.onVerificationCodeFailure("Some error occurred", 2001);
            scError = null;
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJSON, JSONObject responseObject, IUserService service) throws JSONException {
        // A missing "result" throws JSONException to the caller, and the service gets no callback.
        service.onVerificationCodeSuccess(responseObject.getString("result"));
        return true;
    }

    public static final VerificationCodeParser getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking on the parser class: the inner check under the lock stops two
         * threads from both creating an instance.
         */
        public final VerificationCodeParser getInstance() {
            if (VerificationCodeParser.mInstance == null) {
                synchronized (VerificationCodeParser.class) {
                    if (VerificationCodeParser.mInstance == null) {
                        VerificationCodeParser.mInstance = new VerificationCodeParser();
                    }
                }
            }
            return VerificationCodeParser.mInstance;
        }
    }
}
