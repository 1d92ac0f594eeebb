/*
 * Turns the logged-in device list response into IUserService callbacks. The result.devices JSON
 * string becomes a list of UserDeviceDetail passed to onLoggedInDeviceListSuccess. Any error or
 * parse failure ends in onLoggedInDeviceListFailure. The returned string describes the outcome,
 * but callers receive the data only through the listener. A lazily built single instance is
 * reached through Companion.
 */
package com.garrivik.milestone.core.user.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.UserDeviceDetail;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class LoggedInDeviceListParser extends BaseApiParser implements ApiParser<IUserService> {
    private static volatile LoggedInDeviceListParser mInstance;
    public static final Companion Companion = new Companion();

    public static final LoggedInDeviceListParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService iService) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Called outside the try so the listener hears of the error even when the body can't be
        // parsed; in that case the message is null.
        iService.onLoggedInDeviceListFailure(scError == null ? null : scError.getMessage());
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService iService) {
        String result;
        try {
            // The wildcard type lets Gson fill a list typed for UserDeviceDetail or its subtypes.
            // This deserialization uses getGsonBuilder rather than getGson.
            Type listOfUserDevicesType = new TypeToken<List<? extends UserDeviceDetail>>() {
            }.getType();
            JSONObject resultObject = responseObject.getJSONObject("result");

            String device_json_string = resultObject.getString("devices");


            List<UserDeviceDetail> devices;
            devices = getGsonBuilder().fromJson(device_json_string, listOfUserDevicesType);

            iService.onLoggedInDeviceListSuccess(devices);
            // String concatenation calls the list's toString, so this text includes each device's
            // own text form.
            result = "parsed successfully " + devices;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            iService.onLoggedInDeviceListFailure(null);
            // The whole response object is embedded in the returned text.
            result = "Error parsing device list " + responseObject;
        }
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public final LoggedInDeviceListParser getInstance() {
            if (LoggedInDeviceListParser.mInstance == null) {
                synchronized (LoggedInDeviceListParser.class) {
                    if (LoggedInDeviceListParser.mInstance == null) {
                        LoggedInDeviceListParser.mInstance = new LoggedInDeviceListParser();
                    }
                }
            }
            return LoggedInDeviceListParser.mInstance;
        }
    }
}
