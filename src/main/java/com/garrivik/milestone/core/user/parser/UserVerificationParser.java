/*
 * Handles the user-verification response. On success, when channel, token and userStatus are all
 * non-empty, it saves the token for that channel, updates the stored Spot's user status and
 * refreshes the channel list through GarriVikUtils.updateChannelList. The service receives
 * handleUserVerification with the status and token, or with the error message and code. parseError
 * sends the error message and code with a null status and token.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * User Verification parser to process API response
 */
public class UserVerificationParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile UserVerificationParser mInstance;

    private UserVerificationParser() {

    }

    public static UserVerificationParser getInstance() {
        if (mInstance == null) {
            synchronized (UserVerificationParser.class) {
                if (mInstance == null) {
                    mInstance = new UserVerificationParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject errorObj, IUserService service) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(errorObj.getString("error"), SCError.class);
            String msg = null;
            int code = 0;
            // The flag is read from the same object as the error; when it is true the callback
            // gets a null message and code 0, and a missing flag throws to the catch with no
            // callback.
            if (!errorObj.getBoolean("success")) {
                msg = scError.getMessage();
                code = scError.getCode();
            }
            service.handleUserVerification(null, null, msg, code);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJSON, JSONObject responseObject, IUserService service) {
        String msg = null;
        int code = 0;
        JSONObject json;
        String userStatus = null;
        String token = null;
        String channel = null;

        try {
            // A missing "success" key throws to the catch, after which the service is still called
            // with nulls and code 0.
            if (!responseObject.getBoolean("success")) {
                JSONObject errorObj = responseObject.getJSONObject("error");
                msg = errorObj.getString("msg");
                code = errorObj.getInt("code");
            } else {
                json = responseObject.getJSONObject("result");
                if (json != null) {
                    // userStatus is required; if it is missing, token and channel stay null for
                    // the callback.
                    userStatus = json.getString("userStatus");
                    token = json.optString("token", null);
                    channel = json.optString("_channel", null);
                    // Nothing is stored unless all three values are non-empty, but the callback
                    // below still carries whatever status and token were read.
                    if (channel != null && !channel.isEmpty() && token != null && !token.isEmpty() && userStatus != null && !userStatus.isEmpty()) {

                        //Save App Token for the spot channel
                        DBUtil.getInstance().saveTokenForSpot(channel, token);

                        Spot spot = SpotUtil.getInstance().getSpotById(channel);
                        // The spot must already be stored locally and match the channel
                        // case-insensitively.
                        if (spot != null && channel.equalsIgnoreCase(spot.get_id())) {
                            spot.setUserStatus(userStatus);
                            SpotUtil.getInstance().storeSinglSpot(spot);
                            SCLogsManager.getSCLogger().logInfo("Spot inserted into db" + spot.get_id());
                            // A null list is replaced with an empty one so updateChannelList
                            // always receives a list.
                            List<Spot> spotList = SpotUtil.getInstance().getSpots();
                            if (spotList == null) {
                                spotList = new ArrayList<>();
                            }
                            GarriVikUtils.updateChannelList(spotList, spot);
                        }
                    }
                } else {
                    SCLogsManager.getSCLogger().logError("JsonObject is null: ");
                    // This path returns without notifying the service.
                    return "Json object not received with user verification information";
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Reached after both success and error responses, and after any caught exception.
        service.handleUserVerification(userStatus, token, msg, code);

        return "User verification parsing done with code: " + code + " | message: " + msg;
    }
}
