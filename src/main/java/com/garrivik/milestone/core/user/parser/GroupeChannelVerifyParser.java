/*
 * Handles the response to a group channel verify request, reporting a token or an error through
 * handleGroupeChannelVerify together with the spot id. Error responses find their originating
 * request in ApiService.requestMap by the response id. Success responses receive the request
 * directly. Both handlers read the spot id from that request through spotIdOf.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class GroupeChannelVerifyParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile GroupeChannelVerifyParser mInstance;
    /**
     * Fallback spot id shared by every caller of the one instance; only getInstance writes it.
     */
    private String spotId;

    private GroupeChannelVerifyParser() {

    }

    /**
     * Each call overwrites spotId on the one shared instance. The handlers report the spot of the
     * request a response answers, and this last given spot id only when that request is not known.
     */
    public static GroupeChannelVerifyParser getInstance(String spotId) {
        if (mInstance == null) {
            synchronized (GroupeChannelVerifyParser.class) {
                if (mInstance == null) {
                    mInstance = new GroupeChannelVerifyParser();
                }
            }
        }
        mInstance.spotId = spotId;
        return mInstance;
    }

    private String spotIdOf(JSONObject requestObject) {
        // Checks each level, so a missing request or a request without a d object yields the
        // fallback instead of an exception. optString returns a non-string channel value as its
        // text.
        JSONObject data = requestObject != null ? requestObject.optJSONObject("d") : null;
        return data != null && data.has(JsonParseUtils.CHANNEL) ? data.optString(JsonParseUtils.CHANNEL) : spotId;
    }

    @Override
    public Object parseError(JSONObject jsonObject, IUserService listener) {
        SCError scError = null;
        // Resolved before the try block so both the normal path and the catch path report the same
        // spot id.
        String spotId = spotIdOf(ApiService.requestMap.get(JsonParseUtils.getRequestResponseId(jsonObject)));
        try {
            scError = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            int code = 0;
            String message = null;
            if (!jsonObject.getBoolean("success")) {
                //error occured
                message = scError.getMessage();
                code = scError.getCode();

            }
            listener.handleGroupeChannelVerify(spotId, null, code, message);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // If the SCError parsed but reading success then threw, its code is still passed on;
            // otherwise 0 is sent.
            listener.handleGroupeChannelVerify(spotId, null, scError != null ? scError.getCode() : 0, "Some error occurred");
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService listener) {
        String spotId = spotIdOf(requestObject);
        try {
            JSONObject resultObject = responseObject.getJSONObject("result");
            String token = resultObject.getString("token");
            // Code 0, an empty message and a non-null token make up the success report.
            listener.handleGroupeChannelVerify(spotId, token, 0, "");
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            listener.handleGroupeChannelVerify(spotId, null, 0, "Some error occurred");
        }
        return "token received";
    }
}
