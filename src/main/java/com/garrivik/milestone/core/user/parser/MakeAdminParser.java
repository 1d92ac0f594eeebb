/*
 * Reports the outcome of a make-admin request to an IUserService. A success response triggers
 * onMakeAdminSuccess without reading its body. An error response goes to onMakeAdminFailure with
 * the server's message and code. A single instance is created lazily through the nested Companion
 * holder.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class MakeAdminParser extends BaseApiParser implements ApiParser<IUserService> {
    private static volatile MakeAdminParser mInstance;
    public static final Companion Companion = new Companion();

    public static final MakeAdminParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService iService) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
            iService.onMakeAdminFailure(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // When the error body can't be parsed, the failure carries the fixed code 13010.
            iService.onMakeAdminFailure("Some error occurred", 13010);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService iService) {
        // The response body is ignored, so any reply routed here counts as success.
        iService.onMakeAdminSuccess();
        return Boolean.TRUE;
    }

    public static final class Companion {
        private Companion() {
        }

        public final MakeAdminParser getInstance() {
            if (MakeAdminParser.mInstance == null) {
                synchronized (MakeAdminParser.class) {
                    if (MakeAdminParser.mInstance == null) {
                        MakeAdminParser.mInstance = new MakeAdminParser();
                    }
                }
            }
            // Double-checked locking: the volatile field lets later calls skip the lock once the
            // instance exists.
            return MakeAdminParser.mInstance;
        }
    }
}
