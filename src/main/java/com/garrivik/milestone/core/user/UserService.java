package com.garrivik.milestone.core.user;

import android.text.TextUtils;

import com.garrivik.milestone.core.apps.parser.AppVersionCheckParser;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.user.event.AdminInviteMessageFailureEvent;
import com.garrivik.milestone.core.user.event.AdminInviteMessageSuccessEvent;
import com.garrivik.milestone.core.user.event.BlockedEmailDomainsEvent;
import com.garrivik.milestone.core.user.event.ChangePinEvent;
import com.garrivik.milestone.core.user.event.CreatePinEvent;
import com.garrivik.milestone.core.user.event.ForgotPasswordEvent;
import com.garrivik.milestone.core.user.event.ForgotUserNameEvent;
import com.garrivik.milestone.core.user.event.GetRegisteredEmailEvent;
import com.garrivik.milestone.core.user.event.GroupNonMemberListEvent;
import com.garrivik.milestone.core.user.event.GroupNonMemberListFailure;
import com.garrivik.milestone.core.user.event.GroupeLoginInfoEvent;
import com.garrivik.milestone.core.user.event.GroupeRegisterFailedEvent;
import com.garrivik.milestone.core.user.event.GroupeUserLoginEvent;
import com.garrivik.milestone.core.user.event.HybridForgotPasswordEvent;
import com.garrivik.milestone.core.user.event.HybridForgotPasswordUpdateEvent;
import com.garrivik.milestone.core.user.event.LoggedInDeviceListFailureEvent;
import com.garrivik.milestone.core.user.event.LoggedInDeviceListSuccessEvent;
import com.garrivik.milestone.core.user.event.OTPVerificationEvent;
import com.garrivik.milestone.core.user.event.OnApproveUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnApproveUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnBlockUserFailure;
import com.garrivik.milestone.core.user.event.OnBlockUserSuccess;
import com.garrivik.milestone.core.user.event.OnBlockedUserListFailureEvent;
import com.garrivik.milestone.core.user.event.OnBlockedUserListSuccessEvent;
import com.garrivik.milestone.core.user.event.OnDeleteInvitationFailureEvent;
import com.garrivik.milestone.core.user.event.OnDeleteInvitationSuccessEvent;
import com.garrivik.milestone.core.user.event.OnDeleteUserFailure;
import com.garrivik.milestone.core.user.event.OnDeleteUserSuccess;
import com.garrivik.milestone.core.user.event.OnGetVerificationCodeFailureEvent;
import com.garrivik.milestone.core.user.event.OnGetVerificationCodeSuccessEvent;
import com.garrivik.milestone.core.user.event.OnGroupeChannelVerifyEvent;
import com.garrivik.milestone.core.user.event.OnInvitedUserListFailureEvent;
import com.garrivik.milestone.core.user.event.OnInvitedUserListSuccessEvent;
import com.garrivik.milestone.core.user.event.OnMakeAdminUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnMakeAdminUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnManageUserCountFailure;
import com.garrivik.milestone.core.user.event.OnManageUserCountSuccess;
import com.garrivik.milestone.core.user.event.OnPasswordResetEvent;
import com.garrivik.milestone.core.user.event.OnPasswordUpdateEvent;
import com.garrivik.milestone.core.user.event.OnPasswordUpdateHybridEvent;
import com.garrivik.milestone.core.user.event.OnPendingApprovalCountReceivedEvent;
import com.garrivik.milestone.core.user.event.OnPendingApprovalFailureEvent;
import com.garrivik.milestone.core.user.event.OnPendingApprovalSuccessEvent;
import com.garrivik.milestone.core.user.event.OnPendingVerificationUserListFailureEvent;
import com.garrivik.milestone.core.user.event.OnPendingVerificationUserListSuccessEvent;
import com.garrivik.milestone.core.user.event.OnRejectUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnRejectUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnRemoveAdminUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnRemoveAdminUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnResetPinFailureEvent;
import com.garrivik.milestone.core.user.event.OnResetPinLinkFailedEvent;
import com.garrivik.milestone.core.user.event.OnResetPinLinkSentEvent;
import com.garrivik.milestone.core.user.event.OnResetPinSuccessEvent;
import com.garrivik.milestone.core.user.event.OnUnblockUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnUnblockUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnUserInviteFailureEvent;
import com.garrivik.milestone.core.user.event.OnUserInviteSuccessEvent;
import com.garrivik.milestone.core.user.event.OnUserLogoutEvent;
import com.garrivik.milestone.core.user.event.OnUserProfileUpdateFailedEvent;
import com.garrivik.milestone.core.user.event.OnUserProfileUpdateSuccessEvent;
import com.garrivik.milestone.core.user.event.OtpSentEvent;
import com.garrivik.milestone.core.user.event.OtpVerifyEvent;
import com.garrivik.milestone.core.user.event.PasswordPolicyEvent;
import com.garrivik.milestone.core.user.event.PasswordPolicyFailureEvent;
import com.garrivik.milestone.core.user.event.PinLoginEvent;
import com.garrivik.milestone.core.user.event.PinRegistrationEvent;
import com.garrivik.milestone.core.user.event.RemoveDeviceListFailureEvent;
import com.garrivik.milestone.core.user.event.RemoveDeviceListSuccessEvent;
import com.garrivik.milestone.core.user.event.ResendVerificationLinkEvent;
import com.garrivik.milestone.core.user.event.UserInfoEvent;
import com.garrivik.milestone.core.user.event.UsernameFailedEvent;
import com.garrivik.milestone.core.user.event.UsernameSuccessEvent;
import com.garrivik.milestone.core.user.models.AdminInviteMessage;
import com.garrivik.milestone.core.user.models.GroupeLoginInfo;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.core.user.models.UserInviteModel;
import com.garrivik.milestone.core.user.models.UsernameListData;
import com.garrivik.milestone.core.user.parser.AdminInviteMessageParser;
import com.garrivik.milestone.core.user.parser.AdminUserStatusParser;
import com.garrivik.milestone.core.user.parser.ApproveUserRequestParser;
import com.garrivik.milestone.core.user.parser.BlockUserParser;
import com.garrivik.milestone.core.user.parser.BlockedEmailDomainsParser;
import com.garrivik.milestone.core.user.parser.BlockedUsersParser;
import com.garrivik.milestone.core.user.parser.DeleteInvitationParser;
import com.garrivik.milestone.core.user.parser.DeleteUserParser;
import com.garrivik.milestone.core.user.parser.EmailMobileListParser;
import com.garrivik.milestone.core.user.parser.GetRegisteredEmailParser;
import com.garrivik.milestone.core.user.parser.GroupeChannelVerifyParser;
import com.garrivik.milestone.core.user.parser.GroupeLoginInfoParser;
import com.garrivik.milestone.core.user.parser.GroupeUserLoginParser;
import com.garrivik.milestone.core.user.parser.InvitedUsersParser;
import com.garrivik.milestone.core.user.parser.LoggedInDeviceListParser;
import com.garrivik.milestone.core.user.parser.MakeAdminParser;
import com.garrivik.milestone.core.user.parser.NonGroupMemberParser;
import com.garrivik.milestone.core.user.parser.PasswordPolicyParser;
import com.garrivik.milestone.core.user.parser.PasswordUpdateParser;
import com.garrivik.milestone.core.user.parser.PendingApprovalUserListParser;
import com.garrivik.milestone.core.user.parser.PendingApprovalUsersCountParser;
import com.garrivik.milestone.core.user.parser.PendingVerificationUserListParser;
import com.garrivik.milestone.core.user.parser.RejectUserRequestParser;
import com.garrivik.milestone.core.user.parser.RemoveAdminParser;
import com.garrivik.milestone.core.user.parser.RemoveDeviceRequestParser;
import com.garrivik.milestone.core.user.parser.ResetPinParser;
import com.garrivik.milestone.core.user.parser.SearchListParser;
import com.garrivik.milestone.core.user.parser.SetCredentialsParser;
import com.garrivik.milestone.core.user.parser.SetPasswordParser;
import com.garrivik.milestone.core.user.parser.UnblockUserParser;
import com.garrivik.milestone.core.user.parser.UserChangePinParser;
import com.garrivik.milestone.core.user.parser.UserConsentApiParser;
import com.garrivik.milestone.core.user.parser.UserCreatePinParser;
import com.garrivik.milestone.core.user.parser.UserForgotPasswordParser;
import com.garrivik.milestone.core.user.parser.UserForgotUserNameParser;
import com.garrivik.milestone.core.user.parser.UserInfoParser;
import com.garrivik.milestone.core.user.parser.UserInviteParser;
import com.garrivik.milestone.core.user.parser.UserListParser;
import com.garrivik.milestone.core.user.parser.UserLoginValidationParser;
import com.garrivik.milestone.core.user.parser.UserApiParser;
import com.garrivik.milestone.core.user.parser.UserLogoutParser;
import com.garrivik.milestone.core.user.parser.UserOTPVerificationParser;
import com.garrivik.milestone.core.user.parser.UserPinLoginParser;
import com.garrivik.milestone.core.user.parser.UserPinRegistrationParser;
import com.garrivik.milestone.core.user.parser.UserProfileParser;
import com.garrivik.milestone.core.user.parser.UserRegisterGroupeParser;
import com.garrivik.milestone.core.user.parser.UserRegisterParser;
import com.garrivik.milestone.core.user.parser.UserResendVerificationLinkParser;
import com.garrivik.milestone.core.user.parser.UserTokenParser;
import com.garrivik.milestone.core.user.parser.UserVerificationParser;
import com.garrivik.milestone.core.user.parser.VerificationCodeParser;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchUserByTokenEvent;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.SendSearchUserList;
import com.garrivik.milestone.events.SendUserList;
import com.garrivik.milestone.events.SetCredentialsEvent;
import com.garrivik.milestone.events.UpdateProfileDetailEvent;
import com.garrivik.milestone.events.UpdateProfileFromServerEvent;
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent;
import com.garrivik.milestone.events.socketio.OnUserResendVerificationEvent;
import com.garrivik.milestone.events.socketio.OnUserVerifyEvent;
import com.garrivik.milestone.events.socketio.onUserSignInGroupeEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.ManageUserCount;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.UserDeviceDetail;
import com.garrivik.milestone.models.response.UserProfileFailedEvent;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.native_auth.createspot.events.SetPasswordEvent;
import com.garrivik.milestone.native_auth.createspot.network.models.ReCaptcha;
import com.garrivik.milestone.native_auth.createspot.network.models.request.GetRegisteredEmailRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.request.SetPasswordRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.response.SetPasswordResponse;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.prefs.security.SecureUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.plugins.SCHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the sender, through the inherited BaseApiService helpers, and the IUserService
 * object that parseSuccess and parseError pass to every parser. As a result, request building and
 * result delivery for a path meet in this one instance.
 */
public class UserService extends BaseApiService implements IUserService {

    /**
     * Marked volatile so that a thread reading a non-null reference in the unsynchronized first
     * check of getInstance also sees the fully constructed object. Double-checked locking depends
     * on this.
     */
    private static volatile UserService mInstance = null;

    /**
     * The constructor is private, so getInstance is the only way to create an instance. Once it
     * has run, mInstance and getInstance() refer to the same object. That is why the direct
     * serviceMap.put calls with mInstance and the addApiService calls with getInstance() store the
     * same value.
     */
    private UserService() {

    }

    /**
     * Creates the service lazily on first use. The outer null check avoids taking the lock on
     * every later call. The inner check, made while holding the class lock, stops two threads that
     * both saw null from building two instances.
     */
    public static UserService getInstance() {

        if (mInstance == null) {
            synchronized (UserService.class) {
                // This second check is needed because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (mInstance == null) {
                    mInstance = new UserService();
                }
            }
        }
        return mInstance;
    }

    /*
     * createNewUser
     */
    @Override
    public void createNewUser(UserCreate userCreate) {
        // The Android token is written into the model before conversion so that it appears in the
        // JSON body. Because the caller's UserCreate is modified, the caller's object also keeps
        // the token afterwards.
        userCreate.setAndroidToken(SpotHomeUtilsMemoryCache.getInstance().getAndroidToken());
        JSONObject bodyObject = convertToJsonobject(userCreate);
        JSONObject requestObject = getBaseRequestObject("/user/create", bodyObject, 0);
        // serviceMap is keyed by path. The addApiService call two lines down puts the same key
        // with the same singleton, so the entry is the same either way. A later registration for
        // the same path replaces an earlier one.
        ApiService.serviceMap.put("/user/create", mInstance);
        addApiParser("/user/create", UserInfoParser.getInstance());
        addApiService("/user/create", getInstance());
        supportSocketToRest(requestObject, "POST");
        sendRequest(requestObject);
    }

    /*
    * updateUser
    */
    @Override
    public void updateUser(UserCreate updateUserCreate) {
        // Delegates to updateUserWithoutUserName, which calls updateUserWithName with excludeName
        // true. So this entry point also strips name, firstName and lastName from the body.
        updateUserWithoutUserName(updateUserCreate);
    }

    /*
     * updateUser without the name fields
     */
    @Override
    public void updateUserWithoutUserName(UserCreate updateUserCreate) {
        // Passes true, so the name fields are removed before sending. Callers that need the name
        // sent must call updateUserWithName with false instead.
        updateUserWithName(updateUserCreate, true);
    }

    /*
     * updateUser, optionally leaving out the name fields
     */
    @Override
    public void updateUserWithName(UserCreate updateUserCreate, boolean excludeName) {

        // Without a current user id, nothing is built or sent, and no callback or event follows.
        // Callers get no signal that the update was skipped.
        if (UserUtil.getInstance().getCurrentUserId() != null) {

            updateUserCreate.setAndroidToken(SpotHomeUtilsMemoryCache.getInstance().getAndroidToken());
            JSONObject updateBodyObject = convertToJsonobject(updateUserCreate);

            // Removing a key that the converted model does not contain is a no-op in org.json, so
            // models without name fields pass through unchanged. For example, a body with name,
            // firstName, lastName and email leaves here with only email.
            if (excludeName) {
                updateBodyObject.remove("name");
                updateBodyObject.remove("firstName");
                updateBodyObject.remove("lastName");
            }

            JSONObject requestObject = getBaseRequestObject("/user/update", updateBodyObject, 0);
            ApiService.serviceMap.put("/user/update", mInstance);
            addApiParser("/user/update", UserInfoParser.getInstance());
            addApiService("/user/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        }
    }

    /**
     * Resends the whole stored profile with autoTranslate set on top. A put on an existing key
     * replaces its value, so any autoTranslate already in the stored model is overridden by the
     * argument.
     */
    @Override
    public void updateUserLangAutoTranslate(boolean autoTranslate) {
        // The stored user is read before the id check. The conversion below runs only when a
        // current user id exists, so no request goes out without one.
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        if (UserUtil.getInstance().getCurrentUserId() != null) {
            JSONObject updateBodyObject = convertToJsonobject(userCreate);
            try {
                updateBodyObject.put("autoTranslate", autoTranslate);
            } catch (JSONException e) {
                // If the put fails, the exception is only logged and the request is still sent,
                // carrying the stored profile without the new flag.
                SCLogsManager.getSCLogger().logDebug(e.getMessage());
            }
            JSONObject requestObject = getBaseRequestObject("/user/update", updateBodyObject, 0);
            ApiService.serviceMap.put("/user/update", mInstance);
            addApiParser("/user/update", UserInfoParser.getInstance());
            addApiService("/user/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        }
    }

    /**
     * Works the same way as updateUserLangAutoTranslate, but overrides the language key instead.
     * Both use the /user/update path and UserInfoParser, so their replies arrive through the same
     * registration as the other update methods.
     */
    @Override
    public void updateUserLanguage(String language) {
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        if (UserUtil.getInstance().getCurrentUserId() != null) {
            JSONObject updateBodyObject = convertToJsonobject(userCreate);
            try {
                // A JSONException here is logged and the request still goes out, carrying whatever
                // language the stored profile already had.
                updateBodyObject.put("language", language);
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logDebug(e.getMessage());
            }
            JSONObject requestObject = getBaseRequestObject("/user/update", updateBodyObject, 0);
            ApiService.serviceMap.put("/user/update", mInstance);
            addApiParser("/user/update", UserInfoParser.getInstance());
            addApiService("/user/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        }
    }

    /**
     * Unlike the /user/update methods, this one sends the caller's model rather than the stored
     * profile. It adds the current user and spot ids and targets the v2 profile path through the
     * four-argument getBaseRequestObject with true.
     */
    @Override
    public void updateUserProfile(UserCreate userCreate) {
        if (UserUtil.getInstance().getCurrentUserId() != null) {
            JSONObject updateBodyObject = convertToJsonobject(userCreate);
            try {
                updateBodyObject.put("_user", UserUtil.getInstance().getCurrentUserId());
                updateBodyObject.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            } catch (Exception e) {
                Logger.e(e);
            }
            // Only the combined name key is dropped here. firstName and lastName, if present in
            // the model, are still sent, unlike in updateUserWithName with excludeName true.
            updateBodyObject.remove("name");
            JSONObject requestObject = getBaseRequestObject("/v2/user/profile/update", updateBodyObject, 0, true);
            ApiService.serviceMap.put("/v2/user/profile/update", mInstance);
            addApiParser("/v2/user/profile/update", UserInfoParser.getInstance());
            addApiService("/v2/user/profile/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        }
    }

    /*
     * GetUserInfoByEmail
     */
    @Override
    public void getUserInfoByEmail() {

        // The device user-agent data is read before the try block. Only its conversion and the
        // puts are guarded, and any JSONException stops the whole request.
        UserAgent userAgent = SCDeviceUtil.getUserData();
        JSONObject bodyObject = new JSONObject();
        try {
            JSONObject userAgentObject = convertToJsonobject(userAgent);
            // The email comes from UserUtil's device-level email, not from the stored user model.
            bodyObject.put("email", UserUtil.getInstance().getUserEmailForDevice());
            /*Add User_agent object to JSON Object*/
            bodyObject.put("user_agent", userAgentObject);

            JSONObject requestObject = getBaseRequestObject("/user/byemail", bodyObject, 0);
            ApiService.serviceMap.put("/user/byemail", mInstance);
            addApiParser("/user/byemail", UserInfoParser.getInstance());
            addApiService("/user/byemail", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /*
    * GetUserInfoByToken
    */
    @Override
    public void getUserInfoByToken() {
        // Sends the app identity, the secret and the saved app token together with the device user
        // agent. The reply is parsed by UserInfoParser like the other user-info requests. The
        // outcome comes back through receivedUserInfoByToken or errorInUserInfoByToken.
        UserAgent userAgent = SCDeviceUtil.getUserData();
        JSONObject bodyObject = new JSONObject();
        try {
            JSONObject userAgentObject = convertToJsonobject(userAgent);
            // The _app and secret values are produced at run time by SecureUtils.decrypt, not
            // taken from the arguments.
            bodyObject.put("_app", SecureUtils.decrypt(""));
            bodyObject.put("secret", SecureUtils.decrypt(""));
            bodyObject.put("token", PreferenceManager.getAppToken());
            bodyObject.put("user_agent", userAgentObject);

            JSONObject requestObject = getBaseRequestObject("/user/bytoken", bodyObject, 0);
            addApiParser("/user/bytoken", UserInfoParser.getInstance());
            addApiService("/user/bytoken", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            // Unlike getUserInfoByEmail, a failure here is logged at error level. In both methods
            // nothing is sent once an exception is thrown.
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /*
    * getUserProfile
    */
    @Override
    public void getUserProfile() {
        // Asks for the signed-in user's own profile. targetUserId is taken from the stored
        // UserCreate, and the base data object is built for the current spot.
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            // If getUserInfo() returns null, this dereference throws. The broad catch below logs
            // it and no request is sent.
            dataObject.put("targetUserId", UserUtil.getInstance().getUserInfo().get_id());
            JSONObject requestObject = getBaseRequestObject("/v2/user/profile", dataObject, 0, true);
            addApiParser("/v2/user/profile", UserProfileParser.getInstance());
            addApiService("/v2/user/profile", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Shares the /v2/user/profile path and UserProfileParser with the no-argument version.
     * handleUserProfile therefore compares ids to decide whether a reply describes the signed-in
     * user.
     */
    @Override
    public void getUserProfile(String targetUserId) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            dataObject.put("targetUserId", targetUserId);
            JSONObject requestObject = getBaseRequestObject("/v2/user/profile", dataObject, 0, true);
            addApiParser("/v2/user/profile", UserProfileParser.getInstance());
            addApiService("/v2/user/profile", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void getUserList(String name, int pageNumber, String searchText) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String userId = UserUtil.getInstance().getCurrentUserId();
        // channelId is read from the same getCurrentSpotId call as spotId, so _channel carries the
        // current spot id.
        String channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            dataObject.put("_group", name);
            dataObject.put("_user", userId);
            dataObject.put("_channel", channelId);
            //options
            JSONObject optionsJson = new JSONObject();
            optionsJson.put("getTotalCount", false);
            optionsJson.put("pageSize", 20);
            optionsJson.put("pageNumber", pageNumber);
            // A null or empty search text leaves searchText out of the options altogether rather
            // than sending an empty string.
            if (!ObjectHelper.isEmpty(searchText)) {
                optionsJson.put("searchText", searchText);
            }
            JSONObject sortjson = new JSONObject();
            sortjson.put("name", 1);

            optionsJson.put("sortField", sortjson);
            dataObject.put("options", optionsJson);
            JSONObject requestObject = getBaseRequestObject("/group/nonmembers", dataObject, 0, true);
            addApiParser("/group/nonmembers", NonGroupMemberParser.getInstance());
            addApiService("/group/nonmembers", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Passes the page number and search text on with the list, so that subscribers can tell which
     * page and which query a result belongs to.
     */
    @Override
    public void onNonGroupMemberSuccess(ArrayList<NewUser> userList, int pageNumber, String searchText) {
        BusProvider.getInstance().post(new GroupNonMemberListEvent(userList, pageNumber, searchText));
    }

    @Override
    public void onNonGroupMemberFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new GroupNonMemberListFailure(message, errorCode));
    }


    /**
     * Lists channel users 20 at a time with includeMe true. It sends neither a search text nor a
     * sort field, unlike the non-member variant above.
     */
    @Override
    public void getUserList(int pageNumber) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String userId = UserUtil.getInstance().getCurrentUserId();
        String channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            dataObject.put("_channel", channelId);
            dataObject.put("_user", userId);
            dataObject.put("includeMe", true);
            //options
            JSONObject optionsJson = new JSONObject();
            optionsJson.put("pageSize", 20);
            optionsJson.put("pageNumber", pageNumber);
            dataObject.put("options", optionsJson);
            JSONObject requestObject = getBaseRequestObject("/v3/channel/users", dataObject, 0, true);
            addApiParser("/v3/channel/users", UserListParser.getInstance());
            addApiService("/v3/channel/users", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void storeUserList(List<NewUser> userList) {
        BusProvider.getInstance().post(new SendUserList(userList));
    }

    /**
     * Hands the raw response string to the static service listener on SCHelper. Any exception it
     * raises, including one from an unset listener, is logged here and not rethrown.
     */
    @Override
    public void handleUserList(String response) {
        try {
            SCHelper.garrivikServiceListener.success(response);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Forwards the list together with its page number, so that subscribers can append pages in
     * order or start over on page 1.
     */
    @Override
    public void onSearchUser(List<NewUser> userList, int pageNumber) {
        BusProvider.getInstance().post(new SendSearchUserList(userList, pageNumber));
    }

    /**
     * Unlike the non-member search, searchText goes at the top level of the data object, not
     * inside options. It is put even when empty or null.
     */
    @Override
    public void getSearchUserList(String searchUserName, int pageNumber) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String userId = UserUtil.getInstance().getCurrentUserId();
        String channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            dataObject.put("_channel", channelId);
            dataObject.put("_user", userId);
            dataObject.put("searchText", searchUserName);
            //options
            JSONObject optionsJson = new JSONObject();
            optionsJson.put("pageSize", 20);
            optionsJson.put("pageNumber", pageNumber);
            dataObject.put("options", optionsJson);
            JSONObject requestObject = getBaseRequestObject("/v3/search/user", dataObject, 0, true);
            // setCurrentPage gives the parser the requested page before the request is sent. The
            // parser's return value is what gets registered for the path.
            addApiParser("/v3/search/user", SearchListParser.getInstance().setCurrentPage(pageNumber));
            addApiService("/v3/search/user", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void errorInUserCreate(SCError error) {

    }

    /*
    * onUserCreate
    */
    @Override
    public void onUserCreated(UserCreate userCreate) {
        UserUtil.getInstance().setUserInfo(userCreate);
        UserService.getInstance().resetPushNotification();
        BusProvider.getInstance().post(new UserInfoEvent(2));
    }

    @Override
    public void errorInUserUpdate(SCError scError) {

    }

    /*
   * onUserUpdate
   */
    @Override
    public void onUserUpdated(UserCreate userCreate) {
        // Replaces the stored user with the server's copy. No push-notification reset follows
        // here, unlike after creation or lookup.
        UserUtil.getInstance().setUserInfo(userCreate);
        BusProvider.getInstance().post(new UserInfoEvent(4));
    }

    @Override
    public void onUserProfileUpdate() {
        // After announcing success, rewrites the profile picture in the current spot's post list.
        // It uses whatever URL PreferenceManager holds at this moment.
        BusProvider.getInstance().post(new OnUserProfileUpdateSuccessEvent());
        ActivityFeedUtil.getInstance().updateProfilePicInPostList(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
                PreferenceManager.getProfilePicServerUrl());
    }

    @Override
    public void onUserProfileUpdateError(String transactionId, SCError error) {
        // Splits the SCError into its message and code for the event, which also carries the
        // transaction id. A null error would throw here.
        BusProvider.getInstance().post(new OnUserProfileUpdateFailedEvent(transactionId, error.getMessage(), error.getCode()));
    }

    @Override
    public void errorInUserInfoByEmail(SCError error) {
        Logger.e(error.toString());
        if (error.getCode() == 426) {
            BusProvider.getInstance().post(new UserInfoEvent(0));
        }
    }

    @Override
    public void receivedUserInfoByEmail(UserCreate userCreate) {
        // A reply counts as a found user only when it is non-null and has an _id. Otherwise
        // UserInfoEvent 1 is posted and the stored user is left unchanged.
        if (userCreate != null && userCreate.get_id() != null) {
            Logger.d(userCreate.toString());
            UserUtil.getInstance().setUserInfo(userCreate);
            BusProvider.getInstance().post(new UserInfoEvent(3));
        } else {
            BusProvider.getInstance().post(new UserInfoEvent(1));
        }
        // Runs in both branches. When no user was found, resetPushNotification still acts on
        // whichever user was stored earlier, and sends nothing if none was.
        UserService.getInstance().resetPushNotification();
    }

    @Override
    public void errorInUserInfoByToken(SCError error) {
        Logger.d(error.toString());
    }

    @Override
    public void receivedUserInfoByToken(UserCreate userCreate) {
        // Unlike the lookup by email, a missing user posts no event here. Only a user with an _id
        // is stored and announced through FetchUserByTokenEvent.
        if (userCreate != null && userCreate.get_id() != null) {
            Logger.d(userCreate.toString());
            UserUtil.getInstance().setUserInfo(userCreate);
            BusProvider.getInstance().post(new FetchUserByTokenEvent(userCreate));
        }
        UserService.getInstance().resetPushNotification();
    }

    @Override
    public void handleUserByTokenResponse() {
        BusProvider.getInstance().post(new OnUserByTokenEvent());
    }

    @Override
    public void addApiService(String url, IUserService userService) {
        // Binds a path to the callback object that parsing results for that path should reach.
        // Since this is a map put, registering the same path again replaces the earlier service.
        ApiService.serviceMap.put(url, userService);
    }

    @Override
    public Object parseError(ApiParser parser, JSONObject errorObject) throws JSONException {
        // Hands the error JSON to the parser along with this service, so that the parser can
        // report through the IUserService callbacks below.
        return parser.parseError(errorObject, this);
    }

    @Override
    public Object parseSuccess(ApiParser parser, JSONObject requestObject, JSONObject responseObject) throws JSONException {
        // The order changes here. This method takes the request before the response, while the
        // parser is called with the response first and the request second. Keep that in mind when
        // adding parsers.
        return parser.parseSuccess(responseObject, requestObject, this);
    }

    /*
     * PIN handling
     */

    @Override
    public void resetPin(String pin, String confirmPin, String verificationCode) {
        // Finishes a PIN reset: new PIN, confirmation and the verification code go under pin,
        // confirm_pin and vc. ResetPinParser is also registered for /v1/pin/reset, the link
        // request, so one parser serves both steps.
        try {
            JSONObject dataObject = getBaseDataObject(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            dataObject.put("pin", pin);
            dataObject.put("confirm_pin", confirmPin);
            dataObject.put("vc", verificationCode);

            JSONObject requestObject = getBaseRequestObject("/v1/pin/reset/update", dataObject, 0, false);
            addApiParser("/v1/pin/reset/update", ResetPinParser.getInstance());
            addApiService("/v1/pin/reset/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Accepts either the account password or the current PIN as proof. If both are given, only the
     * password is sent; if both are empty, neither key is sent. Example: ("", "1234", "5678")
     * sends oldPin "1234" and newPin "5678".
     */
    @Override
    public void changePin(String password, String currentPin, String newPin) {
        try {
            JSONObject dataObject = new JSONObject();
            if (!TextUtils.isEmpty(password)) {
                dataObject.put("password", password);
            } else if (!TextUtils.isEmpty(currentPin)) {
                dataObject.put("oldPin", currentPin);
            }
            dataObject.put("newPin", newPin);
            // Reads the stored user's id. A null stored user makes this throw, and the catch below
            // logs it without sending.
            dataObject.put("_user", UserUtil.getInstance().getUserInfo().get_id());
            JSONObject requestObject = getBaseRequestObject("/v3/pin/update", dataObject, 0, true);
            addApiParser("/v3/pin/update", UserChangePinParser.getInstance());
            addApiService("/v3/pin/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleChangePinSuccess() {
        // The success event carries a null error, while the failure event carries the SCError.
        // Subscribers can tell the two apart by that field.
        BusProvider.getInstance().post(new ChangePinEvent(true, null));
    }

    @Override
    public void handleChangePinFailure(SCError error) {
        BusProvider.getInstance().post(new ChangePinEvent(false, error));
    }

    @Override
    public void createPin(String token, String pin) {
        // The body carries the stored user id and the PIN. The four-argument getBaseRequestObject
        // is called with false here, unlike the v3 PIN update.
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("_user", UserUtil.getInstance().getUserInfo().get_id());
            dataObject.put("pin", pin);
            JSONObject requestObject = getBaseRequestObject("/set/pin", dataObject, 0, false);
            // the token goes into the data part of the request
            requestObject.getJSONObject("d").put("token", token);
            addApiParser("/set/pin", UserCreatePinParser.getInstance());
            addApiService("/set/pin", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleCreatePinSuccess() {
        // Success is posted with an empty message rather than null. Failure passes the parser's
        // message.
        BusProvider.getInstance().post(new CreatePinEvent(true, ""));
    }

    @Override
    public void handleCreatePinFailure(String message) {
        BusProvider.getInstance().post(new CreatePinEvent(false, message));
    }

    /**
     * Sends a notifications reset for the stored user. onUserCreated, receivedUserInfoByEmail and
     * receivedUserInfoByToken call it after they update UserUtil.
     */
    @Override
    public void resetPushNotification() {

        try {
            UserCreate userCreate = UserUtil.getInstance().getUserInfo();
            // Nothing is sent when no user with an _id is stored. That is why callers store the
            // user before calling this.
            if (userCreate != null && userCreate.get_id() != null) {

                JSONObject bodyObject = new JSONObject();
                setUserId(bodyObject);

                JSONObject requestObject = getBaseRequestObject("/user/notifications/reset", bodyObject, 0);
                // A null parser is registered for this path, while this service is still bound to
                // it on the next line.
                addApiParser("/user/notifications/reset", null);
                addApiService("/user/notifications/reset", getInstance());
                Logger.d("resetPushNotification REQUEST " + requestObject.toString());
                supportSocketToRest(requestObject, "POST");
                sendRequest(requestObject);
            }
        } catch (JSONException e) {
            Logger.d("resetPushNotification EXCEPTION " + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Asks for a PIN reset link for a username. The request carries the device user agent and the
     * reCAPTCHA token, wrapped in a ReCaptcha model before conversion.
     */
    @Override
    public void sendPinResetLink(String userName, String googleRecaptchaToken) {

        try {
            JSONObject dataObject = getBaseDataObject(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            dataObject.put("username", userName);

            ReCaptcha captcha = new ReCaptcha();
            captcha.setToken(googleRecaptchaToken);
            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());
            dataObject.put("user_agent", userInfo);
            JSONObject recaptchaObj = convertToJsonobject(captcha);
            dataObject.put("reCAPTCHA", recaptchaObj);

            JSONObject requestObject = getBaseRequestObject("/v1/pin/reset", dataObject, 0, false);
            addApiParser("/v1/pin/reset", ResetPinParser.getInstance());
            addApiService("/v1/pin/reset", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onPinResetLinkSent(String message) {
        // The success message and the failure message go to separate event types, so subscribers
        // listen for each one separately.
        BusProvider.getInstance().post(new OnResetPinLinkSentEvent(message));
    }

    @Override
    public void onPinResetLinkFailed(String errorMessage) {
        BusProvider.getInstance().post(new OnResetPinLinkFailedEvent(errorMessage));
    }

    @Override
    public void onResetPinSuccess(final String spotId) {
        BusProvider.getInstance().post(new OnResetPinSuccessEvent(spotId));
    }

    @Override
    public void onResetPinFailure(final String errorMessage) {
        BusProvider.getInstance().post(new OnResetPinFailureEvent(errorMessage));
    }

    // handling registration
    @Override
    public void doUserResgister(UserCreate userCreate, String channelID, String passcode, String invitationCode) {

        try {
            JSONObject dataObject = getBaseDataObject(channelID);

            if (userCreate.getEmail() != null)
                dataObject.put("email", userCreate.getEmail());

            if (userCreate.getFirstName() != null)
                dataObject.put("firstName", userCreate.getFirstName());

            if (userCreate.getLastName() != null)
                dataObject.put("lastName", userCreate.getLastName());

            if (userCreate.getMobileNumber() != null)
                dataObject.put("mobileNumber", userCreate.getMobileNumber());

            if (passcode !=null)
                dataObject.put("passcode", passcode);

            if (invitationCode != null)
                dataObject.put("invitationCode", invitationCode);

            // This older register path uses getBaseDataObject for the channel and passes false as
            // the fourth argument. The Groupe variants below build their data with
            // getRegisterDataObject and the three-argument getBaseRequestObject.
            JSONObject requestObject = getBaseRequestObject("/user/register", dataObject, 0, false);
            addApiParser("/user/register", UserRegisterParser.getInstance());
            addApiService("/user/register", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sends only the spot's base data and the verification code. The result reaches
     * handleUserVerification through UserVerificationParser.
     */
    @Override
    public void doUserVerify(String spotId, String verificationCode) {

        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            dataObject.put("verificationCode", verificationCode);

            JSONObject requestObject = getBaseRequestObject("/user/verify", dataObject, 0, false);
            addApiParser("/user/verify", UserVerificationParser.getInstance());
            addApiService("/user/verify", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The success event carries the invited list and its page number; the failure event carries
     * the message and the error code.
     */
    @Override
    public void onUserInvitationSuccess(ArrayList<NewUser> userList, int pageNumber) {
        BusProvider.getInstance().post(new OnUserInviteSuccessEvent(userList, pageNumber));
    }

    @Override
    public void onUserInvitationFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnUserInviteFailureEvent(message, errorCode));
    }

    /**
     * Builds the shared registration body for the Groupe paths. The channel is set through
     * setChannelId on a fresh object, and tenantDomain is added when non-null. The object is
     * created before any put, so after a JSONException the caller still gets the fields added so
     * far, not null.
     */
    private JSONObject getRegisterDataObject(UserCreate userCreate, String channelID, String passcode, String invitationCode, String tenantDomain) {

        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject();
            setChannelId(dataObject, channelID);

            if (userCreate.getEmail() != null)
                dataObject.put("email", userCreate.getEmail());

            if (userCreate.getFirstName() != null)
                dataObject.put("firstName", userCreate.getFirstName());

            if (userCreate.getLastName() != null)
                dataObject.put("lastName", userCreate.getLastName());

            if (userCreate.getMobileNumber() != null)
                dataObject.put("mobileNumber", userCreate.getMobileNumber());

            if (passcode !=null)
                dataObject.put("passcode", passcode);

            if (invitationCode != null)
                dataObject.put("invitationCode", invitationCode);

            if (tenantDomain != null)
                dataObject.put("tenantDomain", tenantDomain);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return dataObject;
    }

    @Override
    public void doGroupeUserResgister(UserCreate userCreate, String channelID, String passcode, String invitationCode, String tenantDomain, String reCaptcha) {
        // The app token is read before the try. When it is non-empty, the body is tied to an
        // existing session: it gets the token and the model's _id through setUserId.
        String token = PreferenceManager.getAppToken();
        try {

            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());
            JSONObject dataObject = getRegisterDataObject(userCreate, channelID, passcode, invitationCode, tenantDomain);
            dataObject.put("user_agent", userInfo);
            if (!ObjectHelper.isEmpty(token)) {
                dataObject.put("token", token);
                setUserId(dataObject, userCreate.get_id());
            }
            // reCAPTCHA is added only for a non-empty token. doGroupeSpotUserRegister instead adds
            // it unconditionally.
            if (ObjectHelper.isNotEmpty(reCaptcha)) {
                ReCaptcha recapch = new ReCaptcha();
                recapch.setToken(reCaptcha);
                JSONObject captchaObj = convertToJsonobject(recapch);
                dataObject.put("reCAPTCHA", captchaObj);
            }

            JSONObject requestObject = getBaseRequestObject("/v4/groupe/channel/register", dataObject, 0);
            addApiParser("/v4/groupe/channel/register", UserRegisterGroupeParser.getInstance());
            addApiService("/v4/groupe/channel/register", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Shares the path and parser with doGroupeUserResgister. It sends no passcode and no tenant
     * domain, and the PIN is copied into both pin and confirmpin, so the two always match.
     */
    @Override
    public void doGroupeSpotUserRegister(UserCreate userCreate, String channelID, String pin, String invitationCode, String reCaptcha) {
        try {
            JSONObject dataObject = getRegisterDataObject(userCreate, channelID, null, invitationCode, null);
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            dataObject.put("pin", pin);
            dataObject.put("confirmpin", pin);
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            // Built even when reCaptcha is null. In that case the ReCaptcha model carries a null
            // token.
            dataObject.put("reCAPTCHA", convertToJsonobject(recapch));

            JSONObject requestObject = getBaseRequestObject("/v4/groupe/channel/register", dataObject, 0);
            addApiParser("/v4/groupe/channel/register", UserRegisterGroupeParser.getInstance());
            addApiService("/v4/groupe/channel/register", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Registration failures from the Groupe parser become a GroupeRegisterFailedEvent carrying the
     * message and the error code.
     */
    @Override
    public void handleUserRegistraionFailed(String message, int errorCode) {
        BusProvider.getInstance().post(new GroupeRegisterFailedEvent(message, errorCode));
    }


    /**
     * Asks for a new verification code for the spot. Its result comes back through
     * UserLoginValidationParser and is posted by handleUserReVerication.
     */
    @Override
    public void doUserReverify(String spotId, String reCaptcha) {
        try {
            JSONObject dataObject = getBaseDataObject(spotId);
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());
            dataObject.put("user_agent", userInfo);
            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);
            JSONObject requestObject = getBaseRequestObject("/v3/user/resend/verificationcode", dataObject, 0);
            addApiParser("/v3/user/resend/verificationcode", UserLoginValidationParser.getInstance());
            addApiService("/v3/user/resend/verificationcode", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleUserReVerication(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new OnUserResendVerificationEvent(isSuccess, message, errorCode));
    }

    @Override
    public void handleUserVerification(String spotIdOut, String emailId, String message, int code) {
        BusProvider.getInstance().post(new OnUserVerifyEvent(spotIdOut, emailId, message, code));
    }

    /**
     * Verifies the Groupe channel with the code and the device user agent.
     * GroupeChannelVerifyParser is obtained for this spot id, so the parser is given the spot the
     * reply belongs to.
     */
    @Override
    public void doGroupeChannelVerify(String spotId, String verificationCode, String userId, String tenantDomain) {
        try {
            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());

            JSONObject dataObject = getBaseDataObject(spotId);
            dataObject.put("verificationCode", verificationCode);
            dataObject.put("user_agent", userInfo);

            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
            }
            // optString returns "" for a missing key, so userId is used only when the base data
            // has no non-empty _user. Example: base _user "u1" and argument "u2" sends "u1".
            if (ObjectHelper.isEmpty(dataObject.optString("_user"))) {
                dataObject.put("_user", userId);
            }

            JSONObject requestObject = getBaseRequestObject("/v4/groupe/channel/verify", dataObject, 0, false);
            addApiParser("/v4/groupe/channel/verify", GroupeChannelVerifyParser.getInstance(spotId));
            addApiService("/v4/groupe/channel/verify", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The count and error message from the parser are passed through unchanged, together with the
     * spot id and the verification code.
     */
    @Override
    public void handleGroupeChannelVerify(String spotId, String verificationCode, int count, String errorMessage) {
        BusProvider.getInstance().post(new OnGroupeChannelVerifyEvent(spotId, verificationCode, count, errorMessage));
    }

    @Override
    public void handleUserGroupeLogin(boolean isLoggedInSuccessful, String token, int errorCode) {
        BusProvider.getInstance().post(new onUserSignInGroupeEvent(isLoggedInSuccessful, token, errorCode));
    }


    // Groupe login with password

    @Override
    public void doGroupeLogin(String groupeID, String password) {

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("username", groupeID);
            dataObject.put("password", password);


            JSONObject requestObject = getBaseRequestObject("/v3/groupe/login/password", dataObject, 0, false);
            addApiParser("/v3/groupe/login/password", GroupeUserLoginParser.getInstance());
            addApiService("/v3/groupe/login/password", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void doGroupeLoginInfo(String fallbackUserName, String userName) {
        // Prefers userName and falls back to fallbackUserName. If both are empty, the body has no
        // username at all. Example: (fallback "a@x", userName "") sends username "a@x".
        try {
            JSONObject dataObject = new JSONObject();
            if (!ObjectHelper.isEmpty(userName)) {
                dataObject.put("username", userName);
            } else if (!ObjectHelper.isEmpty(fallbackUserName)) {
                dataObject.put("username", fallbackUserName);
            }

            JSONObject requestObject = getBaseRequestObject("/v3/groupe/login/info", dataObject, 0);
            addApiParser("/v3/groupe/login/info", GroupeLoginInfoParser.getInstance());
            addApiService("/v3/groupe/login/info", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleGroupeLoginInfo(GroupeLoginInfo groupeLoginInfo) {
        BusProvider.getInstance().post(new GroupeLoginInfoEvent(groupeLoginInfo));
    }


    @Override
    public void handleGroupeLogin(String message, boolean isSuccess, int errorCode, String tenantDomain) {
        // The tenant domain reported by the login parser is passed to subscribers together with
        // the result.
        BusProvider.getInstance().post(new GroupeUserLoginEvent(message, isSuccess, errorCode, tenantDomain));
    }

    /**
     * The forgot-password callbacks come in pairs: the /v3 flow posts ForgotPasswordEvent and
     * OnPasswordResetEvent, the hybrid flow posts the Hybrid event types. A screen must subscribe
     * to the pair that matches the path it used.
     */
    @Override
    public void handleForgotPassword(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new ForgotPasswordEvent(isSuccess, message, errorCode));
    }

    @Override
    public void handleForgotPasswordHybrid(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new HybridForgotPasswordEvent(isSuccess, message, errorCode));
    }

    @Override
    public void handleForgotPasswordUpdate(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new OnPasswordResetEvent(isSuccess, message, errorCode));
    }

    @Override
    public void handleForgotPasswordUpdateHybrid(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new HybridForgotPasswordUpdateEvent(isSuccess, message, errorCode));
    }

    @Override
    public void handleForgotUserName(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new ForgotUserNameEvent(isSuccess, message, errorCode));
    }

    /**
     * A non-empty phone number wins: the email is then dropped. An empty phone number and an empty
     * email send neither key. The user agent and reCAPTCHA are included in every case.
     */
    @Override
    public void forgotUsernameRequest(String email, String phonenumber, String reCaptcha) {

        try {
            JSONObject dataObject = new JSONObject();

            if (!ObjectHelper.isEmpty(phonenumber)) {
                dataObject.put("mobile", phonenumber);
            } else if (!ObjectHelper.isEmpty(email)) {
                dataObject.put("email", email);
            }
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());
            dataObject.put("user_agent", userInfo);
            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);

            JSONObject requestObject = getBaseRequestObject("/v3/username/forgot", dataObject, 0);
            addApiParser("/v3/username/forgot", UserForgotUserNameParser.getInstance());
            addApiService("/v3/username/forgot", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * The body is the same as in forgotPasswordRequestHybrid; only the path differs. Both register
     * UserForgotPasswordParser, and tenantDomain is sent only when non-empty.
     */
    @Override
    public void forgotPasswordRequest(String username, String tenantDomain, String reCaptcha) {

        try {
            JSONObject dataObject = new JSONObject();

            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            dataObject.put("username", username);
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
            }
            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());
            dataObject.put("user_agent", userInfo);
            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);

            JSONObject requestObject = getBaseRequestObject("/v3/password/reset", dataObject, 0);
            addApiParser("/v3/password/reset", UserForgotPasswordParser.getInstance());
            addApiService("/v3/password/reset", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    @Override
    public void forgotPasswordRequestHybrid(String username, String tenantDomain, String reCaptcha) {

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("username", username);
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            JSONObject userInfo = convertToJsonobject(SCDeviceUtil.getUserData());
            dataObject.put("user_agent", userInfo);
            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
            }

            JSONObject requestObject = getBaseRequestObject("/wso2/password/reset", dataObject, 0);
            addApiParser("/wso2/password/reset", UserForgotPasswordParser.getInstance());
            addApiService("/wso2/password/reset", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The password is sent as both password and confirm_password, so the two always match. The
     * username goes out only alongside a non-empty tenantDomain. Example: tenantDomain "" with
     * username "bob" sends no username.
     */
    @Override
    public void forgotPasswordUpdate(String password, String verificationCode, String tenantDomain, String username) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("password", password);
            dataObject.put("vc", verificationCode);
            dataObject.put("confirm_password", password);
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
                dataObject.put("username", username);
            }

            JSONObject requestObject = getBaseRequestObject("/v3/password/reset/update", dataObject, 0);
            addApiParser("/v3/password/reset/update", UserForgotPasswordParser.getInstance());
            addApiService("/v3/password/reset/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Mirrors forgotPasswordUpdate with the /wso2 path and the same parser. The field rules are
     * identical: one password fills both fields, and the username depends on tenantDomain.
     */
    @Override
    public void forgotPasswordUpdateHybrid(String password, String verificationCode, String tenantDomain, String username) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("password", password);
            dataObject.put("vc", verificationCode);
            dataObject.put("confirm_password", password);
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
                dataObject.put("username", username);
            }

            JSONObject requestObject = getBaseRequestObject("/wso2/password/reset/update", dataObject, 0);
            addApiParser("/wso2/password/reset/update", UserForgotPasswordParser.getInstance());
            addApiService("/wso2/password/reset/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    /**
     * Unlike the forgot-password update, the confirmation comes from its own argument, so a
     * mismatch reaches the server unchanged. The body carries the current user id and the saved
     * app token.
     */
    @Override
    public void passwordUpdate(String password, String currentPassword, String confirmPassword) {
        String appToken = PreferenceManager.getAppToken();
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("password", password);
            dataObject.put("currentPassword", currentPassword);
            dataObject.put("confirm_password", confirmPassword);
            dataObject.put("_user", UserUtil.getInstance().getCurrentUserId());
            dataObject.put("token", appToken);

            JSONObject requestObject = getBaseRequestObject("/v3/password/update", dataObject, 0);
            addApiParser("/v3/password/update", PasswordUpdateParser.getInstance());
            addApiService("/v3/password/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }


    @Override
    public void handlePinLoginSuccess(String token) {
        // Success carries the token and a null error. Failure carries an empty token and the
        // SCError, so subscribers check the error field.
        BusProvider.getInstance().post(new PinLoginEvent(token, null));
    }

    @Override
    public void handlePinLoginFailure(SCError error) {
        BusProvider.getInstance().post(new PinLoginEvent("", error));
    }

    @Override
    public void handlePinRegistrationSuccess() {
        BusProvider.getInstance().post(new PinRegistrationEvent(true, null));
    }

    @Override
    public void handlePinRegistrationFailure(SCError error) {
        BusProvider.getInstance().post(new PinRegistrationEvent(false, error));
    }

    @Override
    public void onBlockedEmailDomainsSuccess(ArrayList<String> blockedEmailDomainList) {
        BusProvider.getInstance().post(new BlockedEmailDomainsEvent(blockedEmailDomainList));
    }

    /**
     * Posts the same event type as success with an empty list. Subscribers therefore see a failure
     * exactly as they would see no blocked domains.
     */
    @Override
    public void onBlockedEmailDomainsFailure() {
        BusProvider.getInstance().post(new BlockedEmailDomainsEvent(new ArrayList<>()));
    }

    /**
     * Same body as passwordUpdate, sent to the /wso2 path and parsed by the same
     * PasswordUpdateParser.
     */
    @Override
    public void passwordUpdateHybrid(String password, String currentPassword, String confirmPassword) {
        String appToken = PreferenceManager.getAppToken();
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("password", password);
            dataObject.put("currentPassword", currentPassword);
            dataObject.put("confirm_password", confirmPassword);
            dataObject.put("_user", UserUtil.getInstance().getCurrentUserId());
            dataObject.put("token", appToken);

            JSONObject requestObject = getBaseRequestObject("/wso2/password/update", dataObject, 0);
            addApiParser("/wso2/password/update", PasswordUpdateParser.getInstance());
            addApiService("/wso2/password/update", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handlePasswordUpdate(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new OnPasswordUpdateEvent(isSuccess, message, errorCode));
    }

    @Override
    public void handlePasswordUpdateHybrid(boolean isSuccess, String message, int errorCode) {
        BusProvider.getInstance().post(new OnPasswordUpdateHybridEvent(isSuccess, message, errorCode));
    }

    @Override
    public void getPasswordPolicy(String tenantDomain) {

        try {

            // No data body is built. tenantDomain goes straight onto the request object, and
            // addPostApiFlags is used instead of supportSocketToRest.
            JSONObject requestObject = getBaseRequestObject("/tenant/passwordpolicy", null, 0, false);
            requestObject.put("tenantDomain", tenantDomain);
            addApiParser("/tenant/passwordpolicy", PasswordPolicyParser.getInstance());
            addApiService("/tenant/passwordpolicy", getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    /**
     * The policy model from PasswordPolicyParser is forwarded whole. Failures carry only the
     * message and the error code.
     */
    @Override
    public void handlePasswordPolicySuccess(PasswordPolicyModel passwordPolicy) {
        BusProvider.getInstance().post(new PasswordPolicyEvent(passwordPolicy));
    }

    @Override
    public void handlePasswordPolicyFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new PasswordPolicyFailureEvent(message, errorCode));
    }


    /**
     * Logs in with a username and PIN and includes the device user agent. The reply goes to
     * UserPinLoginParser, whose outcomes match handlePinLoginSuccess and handlePinLoginFailure.
     */
    @Override
    public void loginWithPin(String userName, String pin) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            dataObject.put("username", userName);
            dataObject.put("pin", pin);

            JSONObject requestObject = getBaseRequestObject("/v1/groupe/login/pin", dataObject, 0, false);
            addApiParser("/v1/groupe/login/pin", UserPinLoginParser.getInstance());
            addApiService("/v1/groupe/login/pin", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void requestOtpForLogin(String userName, String reCaptcha) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("username", userName);
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);

            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);

            JSONObject requestObject = getBaseRequestObject("/v3/groupe/login/otp", dataObject, 0);
            // Reuses the forgot-password parser for the login OTP request, so its results come
            // back through that parser's callbacks.
            addApiParser("/v3/groupe/login/otp", UserForgotPasswordParser.getInstance());
            addApiService("/v3/groupe/login/otp", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleOtpSent(boolean isSuccess, String message, int code) {
        BusProvider.getInstance().post(new OtpSentEvent(isSuccess, message, code));
    }

    /**
     * Registers a user with a PIN, a first and last name, the user agent and a reCAPTCHA token.
     * The outcome is reported through UserPinRegistrationParser.
     */
    @Override
    public void registerWithPin(String userName, String pin, String firstname, String lastname, String reCaptcha) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("username", userName);
            dataObject.put("pin", pin);
            dataObject.put("firstName", firstname);
            dataObject.put("lastName", lastname);
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));

            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);

            JSONObject requestObject = getBaseRequestObject("/v4/groupe/user/register", dataObject, 0, false);
            addApiParser("/v4/groupe/user/register", UserPinRegistrationParser.getInstance());
            addApiService("/v4/groupe/user/register", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The local named userInfo holds the whole request body: user agent, username and the OTP
     * under verificationCode.
     */
    @Override
    public void verifyOTP(String userName, String otp) {
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            userInfo.put("username", userName);
            userInfo.put("verificationCode", otp);

            JSONObject requestObject = getBaseRequestObject("/v4/groupe/user/verify", userInfo, 0, false);
            addApiParser("/v4/groupe/user/verify", UserOTPVerificationParser.getInstance());
            addApiService("/v4/groupe/user/verify", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleOTPVerificationSuccess(String username) {
        BusProvider.getInstance().post(new OTPVerificationEvent(username, null));
    }

    /**
     * Failure posts an empty username with the SCError, while success posts the username with a
     * null error.
     */
    @Override
    public void handleOTPVerificationFailure(SCError scError) {
        BusProvider.getInstance().post(new OTPVerificationEvent("", scError));
    }

    @Override
    public void handleUserRegistration(String message, boolean isSuccess, boolean emailVerificationStatus, boolean adminApprovalRequired, String regEndMessage,
                                       String tenantDomain, int code, boolean isAlreadyRegistered, String email, String mobile, String spotId) {
        // The constructor takes the eight core fields. Email, mobile number and spot id are
        // attached through setters before the single post.
        OnUserRegisterEvent registerEvent = new OnUserRegisterEvent(message, isSuccess, emailVerificationStatus, adminApprovalRequired, regEndMessage, tenantDomain, code, isAlreadyRegistered);
        registerEvent.setEmail(email);
        registerEvent.setMobileNo(mobile);
        registerEvent.setSpotId(spotId);
        BusProvider.getInstance().post(registerEvent);
    }

    /**
     * Resends the login OTP for a username, with the user agent and reCAPTCHA. The outcome is
     * handled by UserResendVerificationLinkParser.
     */
    @Override
    public void resendOTPVerificationLink(String username, String reCaptcha) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("username", username);
            ReCaptcha recapch = new ReCaptcha();
            recapch.setToken(reCaptcha);
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            JSONObject captchaObj = convertToJsonobject(recapch);
            dataObject.put("reCAPTCHA", captchaObj);

            JSONObject requestObject = getBaseRequestObject("/resend/login/otp", dataObject, 0, false);
            addApiParser("/resend/login/otp", UserResendVerificationLinkParser.getInstance());
            addApiService("/resend/login/otp", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleResendVerificationLinkSuccess() {
        BusProvider.getInstance().post(new ResendVerificationLinkEvent(true, ""));
    }

    @Override
    public void handleResendVerificationLinkFailure(String message) {
        BusProvider.getInstance().post(new ResendVerificationLinkEvent(false, message));
    }


    /**
     * Lists the email addresses and mobile numbers registered for a user. It sends the given user
     * id with the saved app token.
     */
    @Override
    public void getUsernames(String userId) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("_user", userId);
            dataObject.put("token", PreferenceManager.getAppToken());

            JSONObject requestObject = getBaseRequestObject("/user/email_mobile/list", dataObject, 0);
            addApiParser("/user/email_mobile/list", EmailMobileListParser.getInstance());
            addApiService("/user/email_mobile/list", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Success forwards the parsed list; failure forwards the error code before the message, in
     * that order.
     */
    @Override
    public void handleUsernameSuccess(ArrayList<UsernameListData> userNameResponse) {
        BusProvider.getInstance().post(new UsernameSuccessEvent(userNameResponse));
    }

    @Override
    public void handleUsernameFailed(int errorCode, String errorMsg) {
        BusProvider.getInstance().post(new UsernameFailedEvent(errorCode, errorMsg));
    }

    @Override
    public void getRegisteredEmail(GetRegisteredEmailRequest getRegisteredEmailRequest) {
        try {
            // With a null body, the base request is merged with the converted request model, so
            // the model's fields sit beside the base request fields rather than under a data
            // object.
            final JSONObject requestObject = mergeJSONObjects(
                    getBaseRequestObject("/get/user/registered/email", null, 0),
                    convertToJsonobject(getRegisteredEmailRequest));
            addApiService("/get/user/registered/email", getInstance());
            addApiParser("/get/user/registered/email", GetRegisteredEmailParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onGetRegisteredEmailSuccess(String email) {
        BusProvider.getInstance().post(new GetRegisteredEmailEvent(email, null));
    }

    @Override
    public void onGetRegisteredEmailFailure(String errorMsg, int errorCode) {
        // Builds an SCError from the code and the message and posts it with an empty email, so
        // subscribers check the error to detect failure.
        BusProvider.getInstance().post(new GetRegisteredEmailEvent("", new SCError(errorCode, errorMsg)));
    }

    @Override
    public void setPassword(SetPasswordRequest setPasswordRequest) {
        try {
            // Merges the base request with the SetPasswordRequest fields, the same way
            // getRegisteredEmail does, and targets /admin/v2/activate with SetPasswordParser.
            final JSONObject request = mergeJSONObjects(
                    getBaseRequestObject("/admin/v2/activate", null, 0),
                    convertToJsonobject(setPasswordRequest));
            addApiService("/admin/v2/activate", getInstance());
            addApiParser("/admin/v2/activate", SetPasswordParser.getInstance());
            addPostApiFlags(request);
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onSetPasswordSuccess(SetPasswordResponse response) {
        // The token is saved before the event is posted, so subscribers that read
        // PreferenceManager.getAppToken while handling the event already see the new token.
        PreferenceManager.saveAppToken(response.getToken());
        BusProvider.getInstance().post(new SetPasswordEvent(response.getUserCreate(), null));
    }

    @Override
    public void onSetPasswordFailure(SCError scError) {
        // Failure posts a null user with the error, mirroring the success event, which carries a
        // null error.
        BusProvider.getInstance().post(new SetPasswordEvent(null, scError));
    }

    @Override
    public void getSecurityTokens() {
        try {
            // This is the only request here set up with addGetApiFlags. It also sets
            // extra_parse_headers, and it registers this service but no parser.
            final JSONObject requestObject = getBaseRequestObject("/csrf", null, 0);
            requestObject.put("extra_parse_headers", true);
            addApiService("/csrf", getInstance());
            addGetApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getLoggedInDeviceList(String userId) {
        try {
            // The base request has no body, so the user id, user agent and token are put directly
            // on the request object. The administration calls below build their requests the same
            // way.
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            final JSONObject requestObject = getBaseRequestObject("/device/list", null, 0);
            requestObject.put("_user", userId);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addPostApiFlags(requestObject);
            addApiService("/device/list", getInstance());
            addApiParser("/device/list", LoggedInDeviceListParser.getInstance());
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The parsed device list goes out unchanged in the success event; a failure carries only the
     * error message.
     */
    @Override
    public void onLoggedInDeviceListSuccess(List<UserDeviceDetail> deviceList) {
        BusProvider.getInstance().post(new LoggedInDeviceListSuccessEvent(deviceList));
    }

    @Override
    public void onLoggedInDeviceListFailure(String errorMessage) {
        BusProvider.getInstance().post(new LoggedInDeviceListFailureEvent(errorMessage));
    }

    @Override
    public void removeDevices(String userId, List<String> deviceIdStringList) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // The selected device ids go out as a JSON array under _userDevices, next to the user
            // id, the user agent and the token.
            final JSONObject requestObject = getBaseRequestObject("/device/remove", null, 0);
            requestObject.put("_user", userId);
            requestObject.put("_userDevices", convertToJsonArray(deviceIdStringList));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/device/remove", getInstance());
            addApiParser("/device/remove", RemoveDeviceRequestParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onRemoveDevicesRequestSuccess() {
        BusProvider.getInstance().post(new RemoveDeviceListSuccessEvent());
    }

    @Override
    public void onRemoveDevicesRequestFailure(String deviceId, int errorCode) {
        // The failure event takes the deviceId argument in its first slot, followed by the error
        // code.
        BusProvider.getInstance().post(new RemoveDeviceListFailureEvent(deviceId, errorCode));
    }

    @Override
    public void sendUserInvitation(UserInviteModel userInviteModel) {
        try {
            // The invitation model becomes the data body, and the user agent is added to the outer
            // request object afterwards rather than to that body.
            JSONObject userInviteJson = convertToJsonobject(userInviteModel);
            final JSONObject requestObject = getBaseRequestObject("/admin/invite/users", userInviteJson, 0, true);
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            requestObject.put("user_agent", userAgent);
            addApiService("/admin/invite/users", getInstance());
            addApiParser("/admin/invite/users", UserInviteParser.getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getInviteUserMessage(String channelId, String userId) {
        try {
            // Asks for the invitation message text for a channel, sending the channel, the user
            // and the token on the request object.
            final JSONObject requestObject = getBaseRequestObject("/v1/admin/invite/users/message", null, 0);
            requestObject.put("_channel", channelId);
            requestObject.put("_user", userId);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/v1/admin/invite/users/message", getInstance());
            addApiParser("/v1/admin/invite/users/message", AdminInviteMessageParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onAdminInviteMessageSuccess(AdminInviteMessage adminInviteMessage) {
        BusProvider.getInstance().post(new AdminInviteMessageSuccessEvent(adminInviteMessage));
    }

    @Override
    public void onAdminInviteMessageFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new AdminInviteMessageFailureEvent(message, errorCode));
    }

    @Override
    public void getInvitedUsers(String userId, String channelId, int currentPage, String searchKey) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // _owner holds the requesting user, and the page size is fixed at 20. searchText is
            // sent only when non-empty, so an empty key lists everyone.
            final JSONObject requestObject = getBaseRequestObject("/invitedusers", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            if (!ObjectHelper.isEmpty(searchKey)) {
                requestObject.put("searchText", searchKey);
            }
            requestObject.put("pageNumber", currentPage);
            requestObject.put("pageSize", 20);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/invitedusers", getInstance());
            addApiParser("/invitedusers", InvitedUsersParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The paging JSON from the parser is passed through unchanged beside the user list, so
     * subscribers read the paging fields themselves.
     */
    @Override
    public void onInvitedUsersSuccess(JSONObject paggingObject, ArrayList<NewUser> userList) {
        BusProvider.getInstance().post(new OnInvitedUserListSuccessEvent(paggingObject, userList));
    }

    @Override
    public void onInvitedUsersFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnInvitedUserListFailureEvent(message, errorCode));
    }

    /*
        * makeAdmin
        */
    @Override
    public void makeAdmin(String userId, String channelId, List<String> targetUserId) {
        try {
            // Several target users go under _targetUsers as a JSON array. removeAdmin instead
            // sends a single _targetUser string.
            final JSONObject requestObject = getBaseRequestObject("/role/users/make/admin", null, 0);
            requestObject.put("_targetUsers", convertToJsonArray(targetUserId));
            requestObject.put("_user", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/role/users/make/admin", getInstance());
            addApiParser("/role/users/make/admin", MakeAdminParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onMakeAdminSuccess() {
        BusProvider.getInstance().post(new OnMakeAdminUserSuccessEvent());
    }

    @Override
    public void onMakeAdminFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnMakeAdminUserFailureEvent(message, errorCode));
    }

    /*
        * removeAdmin
        */
    @Override
    public void removeAdmin(String userId, String channelId, String targetUserId) {
        // Removes the admin role from a single target user in the channel, sending the requester,
        // the channel and the token alongside.
        try {
            final JSONObject requestObject = getBaseRequestObject("/role/users/remove/admin", null, 0);
            requestObject.put("_targetUser", targetUserId);
            requestObject.put("_user", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/role/users/remove/admin", getInstance());
            addApiParser("/role/users/remove/admin", RemoveAdminParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onRemoveAdminSuccess() {
        BusProvider.getInstance().post(new OnRemoveAdminUserSuccessEvent());
    }

    @Override
    public void onRemoveAdminFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnRemoveAdminUserFailureEvent(message, errorCode));
    }

    /*
    * Block Users
    * */

    @Override
    public void blockUsers(String userId, String channelId, List<String> usersToBlock) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // Blocking, unblocking, approving, rejecting and deleting all send the same shape:
            // _owner, _channel, a users array, the user agent and the token. Only the path and the
            // parser change.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/block", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("users", convertToJsonArray(usersToBlock));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/block", getInstance());
            addApiParser("/admin/users/block", BlockUserParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onBlockUserSuccess() {
        BusProvider.getInstance().post(new OnBlockUserSuccess());
    }

    @Override
    public void onBlockUserFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnBlockUserFailure(message, errorCode));
    }

    /*
    * UnBlock Users
    * */

    @Override
    public void unblockUsers(String userId, String channelId, List<String> usersToUnblock) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // The users array lists the accounts to unblock, and the reply is read by
            // UnblockUserParser.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/unblock", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("users", convertToJsonArray(usersToUnblock));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/unblock", getInstance());
            addApiParser("/admin/users/unblock", UnblockUserParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onUnblockUserSuccess() {
        BusProvider.getInstance().post(new OnUnblockUserSuccessEvent());
    }

    @Override
    public void onUnblockUserFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnUnblockUserFailureEvent(message, errorCode));
    }

    /*
    * get blocked user list
    * */

    @Override
    public void getBlockedUsers(String userId, String channelId, int pageNumber, String searchText) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // Same paging rules as getInvitedUsers: 20 per page, and searchText only when
            // non-empty.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/blocked", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            if (!ObjectHelper.isEmpty(searchText)) {
                requestObject.put("searchText", searchText);
            }
            requestObject.put("pageNumber", pageNumber);
            requestObject.put("pageSize", 20);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/blocked", getInstance());
            addApiParser("/admin/users/blocked", BlockedUsersParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The paging JSON comes first in this event's constructor, followed by the user list.
     */
    @Override
    public void onBlockedUsersSuccess(JSONObject paggingObject, ArrayList<NewUser> userList) {
        BusProvider.getInstance().post(new OnBlockedUserListSuccessEvent(paggingObject, userList));
    }

    @Override
    public void onBlockedUsersFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnBlockedUserListFailureEvent(message, errorCode));
    }

    /*
    * delete Invited Users list
    * */


    @Override
    public void deleteInvitation(String userId, String channelId, List<String> invitedUsers) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // The invited users to delete go under _invitedUsers, not under the users key used by
            // the block and approve calls.
            final JSONObject requestObject = getBaseRequestObject("/delete/invitation", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("_invitedUsers", convertToJsonArray(invitedUsers));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/delete/invitation", getInstance());
            addApiParser("/delete/invitation", DeleteInvitationParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onDeleteInvitationSuccess() {
        BusProvider.getInstance().post(new OnDeleteInvitationSuccessEvent());
    }

    @Override
    public void onDeleteInvitationFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnDeleteInvitationFailureEvent(message, errorCode));
    }

    /*
    * get blocked email domains
    * */

    @Override
    public void getBlockedEmailDomains() {
        try {
            // Takes the user and the channel from current state, not from arguments. Either
            // outcome posts BlockedEmailDomainsEvent.
            final JSONObject requestObject = getBaseRequestObject("/v1/blocked/email/domains", null, 0);
            requestObject.put("_user", UserUtil.getInstance().getCurrentUserId());
            requestObject.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/v1/blocked/email/domains", getInstance());
            addApiParser("/v1/blocked/email/domains", BlockedEmailDomainsParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /*
    * Manage user count
    * */

    @Override
    public void getManageUserCount(String userId, String channelId) {
        try {

            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // Sends no user list, only the owner, channel, user agent and token.
            // AdminUserStatusParser turns the reply into a ManageUserCount.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/status", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addPostApiFlags(requestObject);
            addApiService("/admin/users/status", getInstance());
            addApiParser("/admin/users/status", AdminUserStatusParser.getInstance());
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onManageUserCountSuccess(ManageUserCount manageUserCount) {
        BusProvider.getInstance().post(new OnManageUserCountSuccess(manageUserCount));
    }


    @Override
    public void onManageUserCountFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnManageUserCountFailure(message, errorCode));
    }


    /*
   * Pending Approval users
   * */

    @Override
    public void approveUsers(String userId, String channelId, List<String> usersToApprove) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // The users array holds the pending accounts to approve, and ApproveUserRequestParser
            // reports the outcome.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/approve", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("users", convertToJsonArray(usersToApprove));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/approve", getInstance());
            addApiParser("/admin/users/approve", ApproveUserRequestParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onApproveUserRequestSuccess() {
        BusProvider.getInstance().post(new OnApproveUserSuccessEvent());
    }

    @Override
    public void onApproveUserRequestFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnApproveUserFailureEvent(message, errorCode));
    }

    /*
   * Reject Pending Approval users
   * */

    @Override
    public void rejectUsers(String userId, String channelId, List<String> usersToReject) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // Mirrors approveUsers with the reject path and parser.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/reject", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("users", convertToJsonArray(usersToReject));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/reject", getInstance());
            addApiParser("/admin/users/reject", RejectUserRequestParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onRejectUserRequestSuccess() {
        BusProvider.getInstance().post(new OnRejectUserSuccessEvent());
    }

    @Override
    public void onRejectUserRequestFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnRejectUserFailureEvent(message, errorCode));
    }

    /*
  * get verification code
  * */


    @Override
    public void getVerificationCode(String userId, String channelId, String targetUserId) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // Here _owner is the requester and _user is the target whose code is fetched, while
            // most other requests put the current user under _user.
            final JSONObject requestObject = getBaseRequestObject("/get/user/verification/code", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("_user", targetUserId);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/get/user/verification/code", getInstance());
            addApiParser("/get/user/verification/code", VerificationCodeParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onVerificationCodeSuccess(String verificationCode) {
        BusProvider.getInstance().post(new OnGetVerificationCodeSuccessEvent(verificationCode));
    }

    @Override
    public void onVerificationCodeFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnGetVerificationCodeFailureEvent(message, errorCode));
    }


    /*
  * delete users
  * */

    @Override
    public void deleteUsers(String userId, String channelId, List<String> usersToDelete) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // Uses the shared administration request shape with the delete path. DeleteUserParser
            // reports the result.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/delete", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            requestObject.put("users", convertToJsonArray(usersToDelete));
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/delete", getInstance());
            addApiParser("/admin/users/delete", DeleteUserParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onDeleteUserSuccess() {
        BusProvider.getInstance().post(new OnDeleteUserSuccess());
    }

    @Override
    public void onDeleteUserFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnDeleteUserFailure(message, errorCode));
    }


    @Override
    public void getPendingVerificationUsers(String userId, String channelId, int currentPage, String searchKey) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            // The same path string, without a leading slash, is used for the request, the service
            // registration and the parser registration. serviceMap is keyed by that exact string,
            // so they must stay identical.
            final JSONObject requestObject = getBaseRequestObject("admin/users/pending/verification", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            if (!ObjectHelper.isEmpty(searchKey)) {
                requestObject.put("searchText", searchKey);
            }
            requestObject.put("pageNumber", currentPage);
            requestObject.put("pageSize", 20);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("admin/users/pending/verification", getInstance());
            addApiParser("admin/users/pending/verification", PendingVerificationUserListParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onPendingVerificationUserListSuccess(JSONObject paggingObject, ArrayList<NewUser> userList) {
        BusProvider.getInstance().post(new OnPendingVerificationUserListSuccessEvent(paggingObject, userList));
    }

    @Override
    public void onPendingVerificationUserListFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnPendingVerificationUserListFailureEvent(message, errorCode));
    }

    @Override
    public void getPendingApprovalUsers(String userId, String channelId, int currentPage, String searchKey) {
        try {
            final JSONObject userAgent = convertToJsonobject(SCDeviceUtil.getUserData());
            final JSONObject requestObject = getBaseRequestObject("/admin/users/waiting/approval", null, 0);
            requestObject.put("_owner", userId);
            requestObject.put("_channel", channelId);
            if (!ObjectHelper.isEmpty(searchKey)) {
                requestObject.put("searchText", searchKey);
            }
            requestObject.put("pageNumber", currentPage);
            requestObject.put("pageSize", 20);
            requestObject.put("user_agent", userAgent);
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/waiting/approval", getInstance());
            addApiParser("/admin/users/waiting/approval", PendingApprovalUserListParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Unlike the other paged list events, this event takes the user list before the paging object.
     */
    @Override
    public void onPendingApprovalUserListSuccess(JSONObject paggingObject, ArrayList<NewUser> userList) {
        BusProvider.getInstance().post(new OnPendingApprovalSuccessEvent(userList, paggingObject));
    }

    @Override
    public void onPendingApprovalUserListFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnPendingApprovalFailureEvent(message, errorCode));
    }

    // pending approval users count

    @Override
    public void getPendingApprovalUsersCount() {
        try {
            // Takes the user and the spot from current state. Its two callbacks both end in
            // OnPendingApprovalCountReceivedEvent.
            final JSONObject requestObject = getBaseRequestObject("/admin/users/pending-approval/count", null, 0);
            requestObject.put("_user", UserUtil.getInstance().getCurrentUserId());
            requestObject.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            requestObject.put("token", PreferenceManager.getAppToken());
            addApiService("/admin/users/pending-approval/count", getInstance());
            addApiParser("/admin/users/pending-approval/count", PendingApprovalUsersCountParser.getInstance());
            addPostApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onPendingApprovalUsersCountSuccess(int userCount) {
        BusProvider.getInstance().post(new OnPendingApprovalCountReceivedEvent(userCount));
    }

    /**
     * Failure posts a count of 0, so subscribers cannot tell an error from an empty approval
     * queue.
     */
    @Override
    public void onPendingApprovalUsersCountFailure(String message, int errorCode) {
        BusProvider.getInstance().post(new OnPendingApprovalCountReceivedEvent(0));
    }


    /**
     * Fetches a Groupe user for an explicit token, not the saved one, and sends the device user
     * agent with it. fetchWSO2UserByToken sends the same body to the /wso2 path, and both use
     * UserTokenParser.
     */
    @Override
    public void fetchGroupeUserByToken(String token) {

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("token", token);
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            JSONObject requestObject = getBaseRequestObject("/v3/groupe/user/bytoken", dataObject, 0);
            addApiParser("/v3/groupe/user/bytoken", UserTokenParser.getInstance());
            addApiService("/v3/groupe/user/bytoken", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void fetchWSO2UserByToken(String token) {

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("token", token);
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            JSONObject requestObject = getBaseRequestObject("/wso2/user/bytoken", dataObject, 0);
            addApiParser("/wso2/user/bytoken", UserTokenParser.getInstance());
            addApiService("/wso2/user/bytoken", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void doWSO2Logout(String tenantDomain) {
        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        // The user id is set by the one-argument setUserId. The body also names the tenant and a
        // fixed app identifier, and the reply goes to UserLogoutParser like doUserLogout.
        try {
            JSONObject dataObject = new JSONObject();
            setUserId(dataObject);
            dataObject.put("tenantDomain", tenantDomain);
            dataObject.put("app", "com.garrivik.groupeapp");


            JSONObject requestObject = getBaseRequestObject("/wso2/logout", dataObject, 0, true);
            addApiParser("/wso2/logout", UserLogoutParser.getInstance());
            addApiService("/wso2/logout", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleUserLogout(boolean isSuccess, String message, int errorCode) {
        // Logs all three values before posting, so a failed logout still leaves a debug trace.
        SCLogsManager.getSCLogger().logDebug("handleUserLogout() called with: isSuccess = [" + isSuccess + "], message = [" + message + "], code = [" + errorCode + "]");
        BusProvider.getInstance().post(new OnUserLogoutEvent(isSuccess, message, errorCode));
    }


    @Override
    public void doUserLogout() {
        // The body is only the spot's base data. This logout shares UserLogoutParser with
        // doWSO2Logout, so both end in handleUserLogout.
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject dataObject = getBaseDataObject(spotId);


            JSONObject requestObject = getBaseRequestObject("/groupe/logout", dataObject, 0, true);
            addApiParser("/groupe/logout", UserLogoutParser.getInstance());
            addApiService("/groupe/logout", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * Verifies a login OTP through GroupeUserLoginParser, the parser used by doGroupeLogin.
     */
    @Override
    public void verifyOtpForLogin(String userName, String otp) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("username", userName);
            dataObject.put("verificationCode", otp);
            dataObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            JSONObject requestObject = getBaseRequestObject("/v3/groupe/login/otp/verify", dataObject, 0);
            addApiParser("/v3/groupe/login/otp/verify", GroupeUserLoginParser.getInstance());
            addApiService("/v3/groupe/login/otp/verify", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleOtpVerify(String message, boolean isSuccess, int errorCode, String tenantDomain) {
        // The tenant domain from the parser is passed through together with the message, the
        // success flag and the error code.
        BusProvider.getInstance().post(new OtpVerifyEvent(message, isSuccess, errorCode, tenantDomain));
    }


    // check user consent

    @Override
    public void checkUserConsent(String channelKey, String spotterKey, String policyName) {
        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        JSONObject dataObject = new JSONObject();
        try {
            // The three key names are chosen by the caller. If any of them is null the body stays
            // empty, but the request is still sent. Otherwise the current user id goes under
            // channelKey, the spot id under spotterKey and a fixed policy string under policyName.
            if (channelKey != null && spotterKey != null && policyName != null) {
                dataObject.put(channelKey, UserUtil.getInstance().getCurrentUserId());
                dataObject.put(spotterKey, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                dataObject.put(policyName, "vendor.example/terms-conidtions");
            }
            JSONObject requestObject = getBaseRequestObject("/user/consent/check", dataObject, 0);
            // The consent check is parsed with AppVersionCheckParser from the apps package, so its
            // result comes back through that parser's callbacks.
            addApiParser("/user/consent/check", AppVersionCheckParser.getInstance());
            addApiService("/user/consent/check", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void sendUserConsent(String channelKey, String spotterKey, String policyName) {
        JSONObject dataObject = new JSONObject();

        try {
            // The key names again come from the caller. setChannelId is given spotterKey, and the
            // current spot id is then put under spotterKey.
            setChannelId(dataObject, spotterKey);
            dataObject.put(spotterKey, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            dataObject.put(policyName, "https://www.product.example/privacy/");

            // With a saved app token, the user part is filled through setUserId with channelKey.
            // Without one, the current user id is put under the channelKey key directly.
            if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
                setUserId(dataObject, channelKey);
            } else {
                dataObject.put(channelKey, UserUtil.getInstance().getCurrentUserId());
            }
            JSONObject requestObject = getBaseRequestObject("/user/consent/save", dataObject, 0);
            addApiParser("/user/consent/save", UserConsentApiParser.getInstance());
            addApiService("/user/consent/save", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * The public credential setters build different bodies and funnel them into the private
     * setUserCredentials, which adds the token and sends to /v3/credentials/set. This one sends
     * both username and password, with tenantDomain only when non-empty.
     */
    @Override
    public void setUserCredentials(String userId, String channelId, String username, String password, String tenantDomain) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("_user", userId);
            dataObject.put("_channel", channelId);
            dataObject.put("username", username);
            dataObject.put("password", password);
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
            }
            setUserCredentials(dataObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sets only the username. Unlike setCredentialsPassword, _channel is sent whether or not a
     * tenant domain is given.
     */
    @Override
    public void setCredentialsUsername(String userId, String userName, String channelId, String tenantDomain) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("_user", userId);
            dataObject.put("username", userName);
            dataObject.put("_channel", channelId);
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
            }
            setUserCredentials(dataObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void setCredentialsPassword(String userId, String password, String tenantDomain, String channelId) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("_user", userId);
            dataObject.put("password", password);
            // The channel goes out only together with a non-empty tenantDomain. Example: an empty
            // tenantDomain with channel "c1" sends just _user, password and token.
            if (!ObjectHelper.isEmpty(tenantDomain)) {
                dataObject.put("tenantDomain", tenantDomain);
                dataObject.put("_channel", channelId);
            }
            setUserCredentials(dataObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The single send point for the credential setters. The app token is read at send time, and
     * the result comes through SetCredentialsParser into handleSetUserCredentials.
     */
    private void setUserCredentials(JSONObject dataObject) {
        try {
            dataObject.put("token", PreferenceManager.getAppToken());
            JSONObject requestObject = getBaseRequestObject("/v3/credentials/set", dataObject, 0);
            addApiParser("/v3/credentials/set", SetCredentialsParser.getInstance());
            addApiService("/v3/credentials/set", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleSetUserCredentials(boolean success, String message) {
        BusProvider.getInstance().post(new SetCredentialsEvent(success, message));
    }

    @Override
    public void getUsersInfo(JSONObject queryParamsObject) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            // The return value is not kept. The caller's queryParamsObject itself is then passed
            // as the body, so the request carries whatever that object holds after this call.
            getBaseDataObject(spotId, queryParamsObject);
            JSONObject requestObject = getBaseRequestObject("/users", queryParamsObject, 0, true);
            addApiParser("/users", UserApiParser.getInstance());
            addApiService("/users", getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleUserProfile(UserProfileModel userProfile) {
        // The detail event is posted for every profile. A second event follows only when the
        // profile's _id matches the stored user's id, ignoring case. Example: "AB12" and "ab12"
        // match.
        BusProvider.getInstance().post(new UpdateProfileDetailEvent(userProfile));
        if (userProfile.get_id().equalsIgnoreCase(UserUtil.getInstance().getUserInfo().get_id())) {
            BusProvider.getInstance().post(new UpdateProfileFromServerEvent(userProfile));
        }
    }

    @Override
    public void handleUserProfileFailed(int errorCode, String message) {
        // Passes the error code first and the message second to the failure event.
        BusProvider.getInstance().post(new UserProfileFailedEvent(errorCode, message));
    }

}
