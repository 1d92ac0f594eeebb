package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * Parser to parse Password policy get response from server.
 */
public class PasswordPolicyParser extends BaseApiParser
        implements ApiParser<IUserService> {

    /** Instance of the passwordPolicyParser to be shared across application. **/
    private static volatile PasswordPolicyParser mInstance;

    /**
     * To get the instance of current service class to get the method's for
     * password policy.
     *
     * @return Method to get single instance of this current class.
     * {@link PasswordPolicyParser}
     */
    public static PasswordPolicyParser getInstance() {
        // Double-checked locking. The field is volatile so threads outside the lock see a fully
        // built instance.
        if (mInstance == null) {
            synchronized (PasswordPolicyParser.class) {
                if (mInstance == null) {
                    mInstance = new PasswordPolicyParser();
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
     * @param service class to be called back after response is
     * received.
     * @return An object contains Error Data set.
     */
    @Override
    public Object parseError(JSONObject responseObject,
            IUserService service) {
        // Its return value is not kept here.
        JsonParseUtils.getApiPath(responseObject);
        String msg = null;
        SCError error = null;
        int code = 0;
        // A failure to parse "error", or a missing "success" key, falls to the catch. The service
        // then gets the generic message with code 0.
        try {
            // Get details from the response object.
            error = getGson()
                    .fromJson(responseObject
                            .getString("error"), SCError.class);
            // Retrieve if response is success and message as well.
            boolean success = responseObject.getBoolean("success");
            // When "success" is true, the service still gets a failure callback, but with a null
            // message and code 0.
            if (!success) {
                msg = error.getMessage();
                code = error.getCode();
            }
            service.handlePasswordPolicyFailure(msg, code);
        } catch (Exception e) {
            // In case of unsuccessful conversion of event object pass the
            // primitive data only.
            SCLogsManager.getSCLogger().logWarn(e);
            service.handlePasswordPolicyFailure("Some error occurred", 0);
        }
        // Null when "error" could not be deserialized.
        return error;
    }

    /**
     * This method is used to parse the response and to generate an object.
     *
     * @param requestObject Request Object that is sent to the Server.
     * @param responseObject Response coming from server.
     * @param service class to be callback after response is received.
     * @return Data Object of {@link PasswordPolicyModel}.
     */
    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject,
            IUserService service) {
        PasswordPolicyModel passwordPolicyModel = null;
        // Retrieve if response is success.
        boolean success = responseObject.optBoolean("success");
        if (success) {
            // Retrieve important data object from returned response
            // object.
            JSONObject jsonObjResult = responseObject
                    .optJSONObject("result");
            // Retrieve the password policy details from the object.
            JSONObject jsonObjUserName = jsonObjResult
                    .optJSONObject("passwordPolicy");
            // Deserialize the object from Json Object to custom object.
            passwordPolicyModel = getGson()
                    .fromJson(String
                            .valueOf(jsonObjUserName),
                            PasswordPolicyModel.class);
        }
        // Called on every path, with null whenever the response was not a success.
        service.handlePasswordPolicySuccess(passwordPolicyModel);
        return passwordPolicyModel;
    }

}
