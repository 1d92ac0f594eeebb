/*
 * Reports the outcome of rejecting a user request to the user service. A success response is not
 * inspected at all: reaching parseSuccess fires the success callback and returns true. An error
 * response is read from its error string into an SCError and handed to the failure callback, with
 * a generic message and code 2001 if reading fails. The single instance comes lazily from the
 * nested Companion.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class RejectUserRequestParser extends BaseApiParser
        implements ApiParser<IUserService> {
    private static volatile RejectUserRequestParser mInstance;

    public static final class Companion {
        public final RejectUserRequestParser getInstance() {
            if (mInstance == null)
                synchronized(RejectUserRequestParser.class) {
                    if (mInstance == null) {
                        mInstance = new RejectUserRequestParser();
                    }
                }
            return RejectUserRequestParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            // getString throws when error is absent, and the catch then sends the fallback failure
            // instead.
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onRejectUserRequestFailure(error.getMessage(), error.getCode());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            service.onRejectUserRequestFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        service.onRejectUserRequestSuccess();
        return Boolean.valueOf(true);
    }

    public static final Companion Companion = new Companion();

    public static final RejectUserRequestParser getInstance() {
       return Companion.getInstance();
    }
}
