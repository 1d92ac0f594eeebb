/*
 * Turns a group-registration API response into local state and a callback to the user service.
 * parseSuccess reads the success flag and maps the result into a UserRegister. It then finds or
 * creates the matching Spot, copies the registration flags onto it, replaces the stored user when
 * the returned user id differs, saves the token globally and for the spot, and persists the
 * UserRegister. The service gets handleUserRegistration only when a UserRegister was parsed, and
 * handleUserRegistraionFailed otherwise. parseError maps the error payload to SCError and reports
 * a failure on every path.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.core.user.models.UserRegister;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * User Register parser to process API response
 */
public class UserRegisterGroupeParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile UserRegisterGroupeParser mInstance;

    private UserRegisterGroupeParser() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static UserRegisterGroupeParser getInstance() {
        if (mInstance == null) {
            synchronized (UserRegisterGroupeParser.class) {
                if (mInstance == null) {
                    mInstance = new UserRegisterGroupeParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject errorObj, IUserService service) {
        SCError scError = null;
        try {
            // A missing "error" key or an unparsable payload falls to the catch, which reports a
            // generic message with code 0; the method then returns null.
            scError = getGson().fromJson(errorObj.getString("error"), SCError.class);
            service.handleUserRegistraionFailed(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            service.handleUserRegistraionFailed("User registration failed", 0);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJSON, JSONObject responseObject, IUserService service) {
        String ut = null;
        // success starts true, so if the "success" key is missing the flag stays true,
        // userRegister stays null and the method ends in the failure branch.
        boolean success = true;
        int code = 0;
        String message = null;
        UserRegister userRegister = null;

        try {
            success = responseObject.getBoolean("success");
            // On a false flag only message and code are filled; userRegister stays null, so the
            // failure callback below is used and these two values are not passed on.
            if (!success) {
                JSONObject errorObj = responseObject.getJSONObject("error");
                message = errorObj.getString("msg");
                code = errorObj.getInt("code");
            } else {
                userRegister = getGson().fromJson(responseObject.getString("result"), UserRegister.class);
                if (userRegister != null) {
                    ut = userRegister.getToken();
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // spot stays null only when no UserRegister was parsed, because a missing stored Spot is
        // replaced by a new one below.
        Spot spot = null;
        if (userRegister != null) {
            spot = SpotUtil.getInstance().getSpotById(userRegister.get_channel());
            // The stored spot is not found, so a placeholder carrying only the channel id gets the
            // flags and is inserted, while a separate API call is started to fetch its full
            // details.
            if (spot == null) {
                spot = new Spot();
                spot.set_id(userRegister.get_channel());
                //Get spot details from API
                SpotApiService.getInstance().getSpotInfoById(userRegister.get_channel());
            }
            // For a placeholder this holds whenever the channel is non-null, since its id was just
            // copied from it; for a stored spot the ids are compared case-insensitively.
            if (userRegister.get_channel() != null && userRegister.get_channel().equalsIgnoreCase(spot.get_id())) {
                spot.setUserStatus(userRegister.getUserStatus());
                spot.setApproved(userRegister.isApproved());
                spot.setRegistered(userRegister.isRegistered());
                spot.setVerified(userRegister.isVerified());
                DatabaseManager.getOperations().insert(spot);
            }
            if (userRegister.get_user() != null && userRegister.get_user().get_id() != null
                    && !userRegister.get_user().get_id().isEmpty()) {

                UserCreate userCreate = UserUtil.getInstance().getUserInfo();

                // The local user is replaced only when none is stored or the ids differ per
                // ObjectHelper.isSame; for example a stored "a1" and a returned "b2" give a new
                // record with id "b2" and the device user agent.
                if (userCreate == null || !ObjectHelper.isSame(userCreate.get_id(), userRegister.get_user().get_id())) {
                    //Saving User info to db
                    UserCreate userCreateInfo = new UserCreate();
                    userCreateInfo.set_id(userRegister.get_user().get_id());
                    userCreateInfo.setUserAgent(SCDeviceUtil.getUserData());
                    // Old users are deleted only when a previous user with an id exists, so a
                    // first registration skips the delete.
                    if (userCreate != null && userCreate.get_id() != null)
                        //Delete previous data
                        UserUtil.getInstance().deleteAllUsers();
                    UserUtil.getInstance().setUserInfo(userCreateInfo);
                }
            }

            // The token is saved to preferences first and then read back from there for the
            // per-spot save; spot is non-null here because a placeholder is created when none is
            // found.
            if (ut != null && !ut.isEmpty()) {
                //Saving User Token retrieved from API response and i.e UserRegister class body
                PreferenceManager.saveAppToken(ut);
                //Save App Token for the spot channel
                DBUtil.getInstance().saveTokenForSpot(spot.get_id(), PreferenceManager.getAppToken());
            }
            //Inserting UserRegister object into DB
            DatabaseManager.getOperations().insert(userRegister);
        }

        // Because spot is always set once a UserRegister exists, this branch is taken exactly when
        // the result was parsed.
        if (userRegister != null && spot != null) {
            service.handleUserRegistration(ut, userRegister.isRegistered(), userRegister.isApproved(), userRegister.isVerified(), userRegister.getUserStatus(),
                    message, code, success, userRegister.getEmail(), userRegister.getMobileNo(), spot.get_id());
            SCLogsManager.getSCLogger().logDebug("spot info", spot);
        } else {
            service.handleUserRegistraionFailed("User registration failed", 0);
            // The failure path returns a String and the success path returns the UserRegister, so
            // callers must handle both types.
            return "Error while parsing";
        }
        return userRegister;
    }
}
