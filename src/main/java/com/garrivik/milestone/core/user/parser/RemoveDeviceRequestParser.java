/*
 * Reports the outcome of a request to remove devices to the user service. Unlike the simpler
 * parsers, the success path checks the response's success flag, so a response of {success:false}
 * reaches the failure callback with code 2001. Every path of parseSuccess returns Unit.INSTANCE
 * rather than parsed data. The error path reads the error string into an SCError and falls back to
 * the generic message and code 2001 when that fails. The nested Companion creates the single
 * shared instance on first use.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

import kotlin.Unit;

public final class RemoveDeviceRequestParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so threads reading outside the lock see a fully constructed parser.
     */
    private static volatile RemoveDeviceRequestParser mInstance;

    public static final class Companion {
        public final RemoveDeviceRequestParser getInstance() {
            if (mInstance == null)
                synchronized(RemoveDeviceRequestParser.class) {
                    if (mInstance == null) {
                        mInstance = new RemoveDeviceRequestParser();
                    }
                }
            return RemoveDeviceRequestParser.mInstance;
        }

        private Companion() {
        }
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onRemoveDevicesRequestFailure(error.getMessage(), error.getCode());
        } catch (Exception ex) {
            // Only the error path logs its exception; the catch in parseSuccess reports failure
            // without logging.
            SCLogsManager.getSCLogger().logWarn(ex);
            service.onRemoveDevicesRequestFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        try {
            // A missing "success" throws and goes to the catch. Both failures pass the generic
            // message, as the failure event needs one.
            if (responseObject.getBoolean("success")) {
                service.onRemoveDevicesRequestSuccess();
                return Unit.INSTANCE;
            }
            service.onRemoveDevicesRequestFailure("Some error occurred", 2001);
            return Unit.INSTANCE;
        } catch (Exception ex) {
            service.onRemoveDevicesRequestFailure("Some error occurred", 2001);
            return Unit.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();

    public static final RemoveDeviceRequestParser getInstance() {
       return Companion.getInstance();
    }
}
