package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordUpdateParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile PasswordUpdateParser mInstance;

    public PasswordUpdateParser() {
    }

    /**
     * To get the instance of current service class to get the method's for the password update.
     *
     * @return Method to get single instance of this current class.
     * {@link PasswordUpdateParser}
     */
    public static PasswordUpdateParser getInstance() {
        // Double-checked locking. The volatile field makes the published instance visible to
        // threads that skip the lock.
        if (mInstance == null) {
            synchronized (PasswordUpdateParser.class) {
                if (mInstance == null) {
                    mInstance = new PasswordUpdateParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Method to parse the Error response and to generate an object giving the
     * error information.
     *
     * @param responseObject response on Error coming from server.
     * @return An object containing Error Data set.
     */
    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        // The path is read before the try so the catch block can still route to the right
        // callback.
        String path = JsonParseUtils.getApiPath(responseObject);
        String msg = null;
        SCError error = null;
        try {
            // Get details from the response object.
            error = getGson()
                    .fromJson(responseObject
                            .getString("error"), SCError.class);
            // Retrieve if response is success and message as well.
            int code = 0;
            // A missing "success" throws, and the catch sends the generic message with code 0.
            boolean success = responseObject.getBoolean("success");
            // If "success" is true, the message stays null and the code stays 0.
            if (!success) {
                msg = error.getMessage();
                code = error.getCode();
            }
            // Only these two paths get a callback. A response from any other path is logged on
            // failure but reported nowhere.
            if (ObjectHelper.isExactlySame("/v3/password/update", path)) {
                service.handlePasswordUpdate(false, msg, code);
            } else if (ObjectHelper.isExactlySame("/wso2/password/update", path)) {
                service.handlePasswordUpdateHybrid(false, msg, code);
            }
        } catch (Exception e) {
            // In case of unsuccessful conversion of event object pass the
            // primitive data only.
            SCLogsManager.getSCLogger().logWarn(e);
            if (ObjectHelper.isExactlySame("/v3/password/update", path)) {
                service.handlePasswordUpdate(false, "Some error occurred", 0);
            } else if (ObjectHelper.isExactlySame("/wso2/password/update", path)) {
                service.handlePasswordUpdateHybrid(false, "Some error occurred", 0);
            }
        }
        return error;

    }

    /**
     * This method is used to parse the response and to generate an object.
     *
     * @param requestObject
     *     Request Object that is sent to the Server.
     * @param responseObject
     *     Response coming from server.
     * @return Data Object of {@link Object}.
     */
    @Override
    public Object parseSuccess(JSONObject requestObject,
            JSONObject responseObject, IUserService service) {
        // The path decides between the plain and the hybrid callback, in the try and in the catch
        // alike.
        String path = JsonParseUtils.getApiPath(responseObject);
        boolean success;
        try {
            success = responseObject.getBoolean("success");
            JSONObject result = responseObject.getJSONObject("result");
            String msg = result.getString("message");
            // The server's "success" flag is passed through as it is, so this callback can still
            // report false. The code is always 0 here.
            if (ObjectHelper.isExactlySame("/v3/password/update", path)) {
                service.handlePasswordUpdate(success, msg, 0);
            } else if (ObjectHelper.isExactlySame("/wso2/password/update", path)) {
                service.handlePasswordUpdateHybrid(success, msg, 0);
            }
        } catch (JSONException e) {
            // In case of unsuccessful conversion of event object pass the
            // primitive data only.
            SCLogsManager.getSCLogger().logWarn(e);
            if (ObjectHelper.isExactlySame("/v3/password/update", path)) {
                service.handlePasswordUpdate(false, "Some error occurred", 0);
            } else if (ObjectHelper.isExactlySame("/wso2/password/update", path)) {
                service.handlePasswordUpdateHybrid(false, "Some error occurred", 0);
            }
        }
        // This same string is returned whether or not the update succeeded.
        return "Password updated";
    }
}
