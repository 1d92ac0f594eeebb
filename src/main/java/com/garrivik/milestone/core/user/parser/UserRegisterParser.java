/*
 * Parses a single-channel registration response by reading fields straight from the result JSON
 * instead of mapping a model. It saves the user's display name, stores the token for the channel,
 * and updates the registration flags on a Spot that is already stored. It then makes one
 * handleUserRegistration call carrying either the result values or the error message and code. It
 * never creates a missing Spot, so spotId reaches the service as null when the channel is not
 * stored locally. parseError reports failure through the same callback with all flags false and
 * nulls elsewhere.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * User Register parser to process API response
 */
public class UserRegisterParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile UserRegisterParser mInstance;

    private UserRegisterParser() {
    }

    /**
     * The outer check avoids locking once created; the inner check under the class lock stops a
     * second creation.
     */
    public static UserRegisterParser getInstance() {
        if (mInstance == null) {
            synchronized (UserRegisterParser.class) {
                if (mInstance == null) {
                    mInstance = new UserRegisterParser();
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
            // If the error payload cannot be read, the catch only logs, so the service gets no
            // callback in that case.
            service.handleUserRegistration(null, false, false, false, null, scError.getMessage(),
                    scError.getCode(), false, null, null, null);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJSON, JSONObject responseObject, IUserService service) {
        String msg = null;
        // These defaults are what the service receives for any field that was not parsed.
        boolean success = true;
        int code = 0;
        JSONObject json;
        boolean isRegistered = false;
        boolean isApproved = false;
        boolean isVerified = false;
        String userStatus = null;
        String email = null;
        String mobileNo = null;
        String token = null;
        String channel = null;

        try {
            // A missing "success" key throws to the outer catch, and the service is still called
            // with success true and every other field at its default.
            if (!responseObject.getBoolean("success")) {
                JSONObject errorObj = responseObject.getJSONObject("error");
                msg = errorObj.getString("msg");
                code = errorObj.getInt("code");
                success = false;
            } else {
                json = responseObject.getJSONObject("result");
                if (json != null) {
                    // registered, approved and userStatus are required; a missing one aborts the
                    // rest of parsing, leaving token, channel, email and mobileNo null. verified
                    // uses optBoolean and becomes false when absent.
                    isRegistered = json.getBoolean("registered");
                    isApproved = json.getBoolean("approved");
                    isVerified = json.optBoolean("verified");
                    userStatus = json.getString("userStatus");
                    // Name errors are caught here so they only log and do not stop the token,
                    // channel and contact fields from being read.
                    try {
                        JSONObject uInfo = json.getJSONObject("_user");
                        // name, firstName and lastName must all be present, otherwise no name is
                        // saved.
                        String name = uInfo.getString("name");
                        String fName = uInfo.getString("firstName");
                        String lName = uInfo.getString("lastName");
                        // When either part is non-empty per ObjectHelper.isEmpty, both parts are
                        // joined with a space, so "Ana" and "" give "Ana ".
                        if (!ObjectHelper.isEmpty(fName) || !ObjectHelper.isEmpty(lName)) {
                            UserUtil.getInstance().saveUserName(fName + " " + lName);
                        } else {
                            UserUtil.getInstance().saveUserName(name);
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }
                    // optString with a null fallback leaves these fields null when the key is
                    // absent.
                    token = json.optString("token", null);
                    channel = json.optString("_channel", null);
                    email = json.optString("email", null);
                    mobileNo = json.optString("mobileNo", null);
                } else {
                    SCLogsManager.getSCLogger().logError("JsonObject is null: ");
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        //Save App Token for the spot channel
        DBUtil.getInstance().saveTokenForSpot(channel, token);

        String spotId = null;
        Spot spot = SpotUtil.getInstance().getSpotById(channel);
        // Only a spot already in local storage whose id matches the channel case-insensitively is
        // updated and re-inserted; otherwise spotId stays null.
        if (channel != null && spot != null && channel.equalsIgnoreCase(spot.get_id())) {
            spot.setUserStatus(userStatus);
            spot.setApproved(isApproved);
            spot.setRegistered(isRegistered);
            spot.setVerified(isVerified);
            spotId = spot.get_id();
            DatabaseManager.getOperations().insert(spot);
        }
        // Every path that completes the method makes exactly one callback here.
        service.handleUserRegistration(token, isRegistered, isApproved, isVerified, userStatus, msg,
                code, success, email, mobileNo, spotId);

        // The returned summary string is the same type on success and failure.
        return "User registration parsing complete with code: " + code + " | message: " + msg + " | success: " + success;
    }
}
