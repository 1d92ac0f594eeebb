/*
 * Builds one GroupeLoginInfo from the login-info response and hands it to handleGroupeLoginInfo,
 * whether the server replied with an error, with flags, or with data that failed to parse. The
 * object's success flag tells the listener which case it got. Code and message are filled in only
 * on failures.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.models.GroupeLoginInfo;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupeLoginInfoParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile GroupeLoginInfoParser instance;

    public static GroupeLoginInfoParser getInstance() {
        if (instance == null) {
            synchronized (GroupeLoginInfoParser.class) {
                if (instance == null) {
                    instance = new GroupeLoginInfoParser();
                }
            }
        }
        return instance;
    }

    @Override
    public Object parseError(final JSONObject jsonObject, final IUserService listener) {
        // Success is set false up front, so the object sent to the listener marks failure even
        // when the error body can't be read.
        GroupeLoginInfo groupeLoginInfo = new GroupeLoginInfo();
        groupeLoginInfo.setSuccess(false);
        SCError scError = null;
        try {
            scError = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            groupeLoginInfo.setCode(scError.getCode());
            groupeLoginInfo.setMessage(scError.getMessage());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // The code is never set on this path, so it keeps whatever a new GroupeLoginInfo
            // starts with.
            groupeLoginInfo.setMessage("Some error occurred");
        }
        listener.handleGroupeLoginInfo(groupeLoginInfo);
        return scError;
    }

    @Override
    public Object parseSuccess(final JSONObject requestObject, final JSONObject responseObject, final IUserService listener) {
        GroupeLoginInfo groupeLoginInfo = new GroupeLoginInfo();
        try {
            if (responseObject.getBoolean("success")) {
                JSONObject resultObject = responseObject.getJSONObject("result");

                groupeLoginInfo.setSuccess(true);
                // optBoolean gives false for a missing or non-boolean flag, so an absent isPinSet
                // reads as no PIN set rather than failing the parse.
                groupeLoginInfo.setPasswordSet(resultObject.optBoolean("isPasswordSet"));
                groupeLoginInfo.setUsernameSet(resultObject.optBoolean("isUsernameSet"));
                groupeLoginInfo.setPinSet(resultObject.optBoolean("isPinSet"));
                groupeLoginInfo.setUserVerified(resultObject.optBoolean("isUserVerified"));
            } else { //error block
                // When the success field is false, the error keys code and msg are read directly
                // here, not through SCError.
                JSONObject jsonObject = responseObject.getJSONObject("error");
                groupeLoginInfo.setSuccess(false);
                groupeLoginInfo.setCode(jsonObject.getInt("code"));
                groupeLoginInfo.setMessage(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
            groupeLoginInfo.setSuccess(false);
            groupeLoginInfo.setMessage("Some error occurred");
        }
        listener.handleGroupeLoginInfo(groupeLoginInfo);
        return groupeLoginInfo;
    }
}
