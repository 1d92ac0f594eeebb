/*
 * Maps responses of the registered-email lookup onto IUserService callbacks. An error body's error
 * field becomes an SCError whose message and code go to onGetRegisteredEmailFailure. A success
 * body hands its result.email to onGetRegisteredEmailSuccess. Failures without server detail use
 * the fixed pair "Some error occurred" and -1. The single instance is created lazily through the
 * nested Companion holder, which getInstance delegates to.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class GetRegisteredEmailParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Written only by Companion.getInstance under the class lock; volatile so the unlocked first
     * check sees a complete object.
     */
    private static volatile GetRegisteredEmailParser mInstance;
    public static final Companion Companion = new Companion();

    public static final GetRegisteredEmailParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService iService) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
            iService.onGetRegisteredEmailFailure(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            iService.onGetRegisteredEmailFailure("Some error occurred", -1);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService iService) {
        // Changes to the received text only when an email was passed on; every other path returns
        // this initial text after a failure callback.
        String result = "not received email";

        try {
            if (responseObject.getBoolean("success")) {
                JSONObject resultObject = responseObject.getJSONObject("result");
                // A result without an email key is reported as a failure even though success was
                // true.
                if (resultObject.has("email")) {
                    iService.onGetRegisteredEmailSuccess(resultObject.getString("email"));
                    result = "received email";
                } else {
                    iService.onGetRegisteredEmailFailure("Some error occurred", -1);
                }
            } else {
                iService.onGetRegisteredEmailFailure("Some error occurred", -1);
            }
        } catch (Exception e) {
            iService.onGetRegisteredEmailFailure("Some error occurred", -1);
        }
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public final GetRegisteredEmailParser getInstance() {
            if (GetRegisteredEmailParser.mInstance == null) {
                synchronized (GetRegisteredEmailParser.class) {
                    if (GetRegisteredEmailParser.mInstance == null) {
                        GetRegisteredEmailParser.mInstance = new GetRegisteredEmailParser();
                    }
                }
            }
            return GetRegisteredEmailParser.mInstance;
        }
    }
}
