/*
 * Declares the user and account operations of the API layer. These cover admin handling of
 * invitations, approvals, roles, blocking and deletion; registration and verification; login by
 * password, PIN or OTP; password, username and PIN recovery; and profile, consent, device and
 * logout calls. Each operation is a void request method, and its outcome comes back through
 * separate callback methods on this same interface, so one implementation both issues requests and
 * receives their results. It also extends ApiService and IFlavorUserService, which makes the path
 * constants and ERROR_UPDATE_APP available to implementers unqualified.
 */
package com.garrivik.milestone.core.user;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.user.models.AdminInviteMessage;
import com.garrivik.milestone.core.user.models.GroupeLoginInfo;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.core.user.models.UserInviteModel;
import com.garrivik.milestone.core.user.models.UsernameListData;
import com.garrivik.milestone.models.ManageUserCount;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.UserDeviceDetail;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.native_auth.createspot.network.models.request.GetRegisteredEmailRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.request.SetPasswordRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.response.SetPasswordResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface IUserService extends ApiService, IFlavorUserService {

    /**
     * Takes another IUserService together with a channel id, so one implementation can be handed
     * further implementations keyed by channel.
     */
    void addApiService(String channelId, IUserService apiServices);

    void storeUserList(List<NewUser> newUsers);

    void resetPushNotification();

    /**
     * This void call gets its answer through onManageUserCountSuccess, which receives a
     * ManageUserCount, or through onManageUserCountFailure, which receives a message and an error
     * code. Many operations here follow this request-then-callback shape.
     */
    void getManageUserCount(String sessionId, String creatorId);

    void getInviteUserMessage(String sessionId, String creatorId);

    /**
     * Takes a request object rather than separate strings. On success, only the email comes back,
     * as a String.
     */
    void getRegisteredEmail(GetRegisteredEmailRequest request);

    /**
     * These pin-reset callbacks carry only a message and no error code, unlike the many failure
     * callbacks here that take a message and an int code.
     */
    void onPinResetLinkSent(String message);

    void onPinResetLinkFailed(String message);

    void onResetPinFailure(String errorMessage);

    void onResetPinSuccess(String message);

    void onGetRegisteredEmailFailure(String errorMessage, int errorCode);

    void onGetRegisteredEmailSuccess(String email);

    void onManageUserCountSuccess(ManageUserCount manageUserCount);

    void onManageUserCountFailure(String errorMessage, int errorCode);

    void onAdminInviteMessageSuccess(AdminInviteMessage adminInviteMessage);

    void onAdminInviteMessageFailure(String errorMessage, int errorCode);

    /**
     * Takes the session id plus the channel alias and suffix as separate strings. The code comes
     * back as a String through onVerificationCodeSuccess.
     */
    void getVerificationCode(String sessionid, String channelAlias, String channelsuffix);

    void onVerificationCodeSuccess(String verificationCode);

    void onVerificationCodeFailure(String errorMessage, int errorCode);

    void sendUserInvitation(UserInviteModel userInvite);

    void onUserInvitationFailure(String errorMessage, int errorCode);

    /**
     * totalUsers is passed separately from the list, so it need not equal invitedUserList.size().
     */
    void onUserInvitationSuccess(ArrayList<NewUser> invitedUserList, int totalUsers);

    void sendPinResetLink(String email, String alias);

    void getInvitedUsers(String sessionId, String creatorId, int pageNumber, String searchQuery);

    void onInvitedUsersFailure(String errorMessage, int errorCode);

    /**
     * Receives both the raw JSONObject and the parsed list, so fields outside the list can still
     * be read from usersData.
     */
    void onInvitedUsersSuccess(JSONObject usersData, ArrayList<NewUser> invitedUserList);

    /**
     * Has the same parameter shape as getPendingVerificationUsers. The two differ only in which
     * user set they request and which callback pair answers.
     */
    void getPendingApprovalUsers(String sessionId,
                                 String creatorId,
                                 int pageNumber,
                                 String creatorAlias);

    void onPendingApprovalUserListFailure(String errorMessage, int errorCode);

    void onPendingApprovalUserListSuccess(JSONObject usersData, ArrayList<NewUser> approvalList);

    /**
     * approveUsers, rejectUsers and deleteUsers share one signature. Their success callbacks carry
     * no data, so no updated list arrives with the result.
     */
    void approveUsers(String sessionid, String alias, List<String> groupMember);

    void onApproveUserRequestFailure(String errorMessage, int errorCode);

    void onApproveUserRequestSuccess();

    /**
     * Takes a list of emails, while removeAdmin takes a single userId, so the two identify users
     * differently.
     */
    void makeAdmin(String sessionid, String alias, List<String> userEmails);

    void onMakeAdminFailure(String errorMessage, int errorCode);

    void onMakeAdminSuccess();

    void getPendingVerificationUsers(String sessionId,
                                 String creatorId,
                                 int pageNumber,
                                 String creatorAlias);

    void onPendingVerificationUserListFailure(String errorMessage, int errorCode);

    void onPendingVerificationUserListSuccess(JSONObject usersData, ArrayList<NewUser> verificationList);

    /**
     * Takes no session or creator arguments, unlike the list calls, so the implementation must
     * supply whatever identifies the request.
     */
    void getPendingApprovalUsersCount();

    void onPendingApprovalUsersCountFailure(String errorMessage, int errorCode);

    void onPendingApprovalUsersCountSuccess(int pendingUserCount);

    void rejectUsers(String sessionid, String alias, List<String> groupMember);

    void onRejectUserRequestFailure(String errorMessage, int errorCode);

    void onRejectUserRequestSuccess();

    void deleteInvitation(String sessionid, String alias, List<String> userEmails);

    void onDeleteInvitationFailure(String errorMessage, int errorCode);

    void onDeleteInvitationSuccess();

    void deleteUsers(String sessionid, String alias, List<String> groupMember);

    void onDeleteUserFailure(String errorMessage, int errorCode);

    void onDeleteUserSuccess();

    void getPasswordPolicy(String sessionId);

    void handlePasswordPolicySuccess(PasswordPolicyModel passwordPolicyModel);

    void handlePasswordPolicyFailure(String errorMessage, int errorCode);

    /**
     * The two password-update handlers have different shapes. The plain one gets a login flag, an
     * access token and an int id; the hybrid one gets a success flag, a message and a code.
     */
    void handlePasswordUpdate(boolean isLoginNeeded, String accessToken, int resourceId);

    void handlePasswordUpdateHybrid(boolean isSuccess, String message, int errorCode);


    /**
     * Overloaded: this form takes a session id and a search query, while the other takes only a
     * page number.
     */
    void getUserList(String sessionId, int pageNumber, String searchQuery);

    void getUserList(int pageNumber);

    void onSearchUser(List<NewUser> newUsers, int total);

    /**
     * Despite the parallel names, passwordUpdate takes the old and new passwords, while
     * passwordUpdateHybrid takes a reset token and an email.
     */
    void passwordUpdate(String oldPassword, String newPassword, String tenant);

    void updateUserLangAutoTranslate(boolean status);

    void updateUserLanguage(String language);

    /**
     * onBlockedEmailDomainsFailure takes no arguments, so no error detail reaches it.
     */
    void onBlockedEmailDomainsSuccess(ArrayList<String> blockedEmailDomains);

    void onBlockedEmailDomainsFailure();

    void forgotUsernameRequest(String tenantName, String email, String alias);

    void getUsernames(String email);

    void handleUsernameSuccess(ArrayList<UsernameListData> usernameList);

    void handleUsernameFailed(int responseCode, String message);

    /**
     * Create and update report through separate pairs, onUserCreated/errorInUserCreate and
     * onUserUpdated/errorInUserUpdate. Each pair gets a UserCreate on success and an SCError on
     * failure.
     */
    void createNewUser(UserCreate userCreate);

    void onUserCreated(UserCreate message);

    void onUserUpdated(UserCreate message);

    void errorInUserCreate(SCError message);

    void errorInUserUpdate(SCError message);

    /**
     * Forgot-password runs in two steps, request then update, and each step has a hybrid twin. All
     * four handlers below take a status, a message and a response code.
     */
    void forgotPasswordRequest(String tenantName, String email, String alias);

    void forgotPasswordRequestHybrid(String tenantName, String email, String alias);

    void passwordUpdateHybrid(String resetToken, String email, String tenant);

    void forgotPasswordUpdate(String resetToken, String newPassword, String key, String alias);

    void forgotPasswordUpdateHybrid(String resetToken, String newPassword, String key, String alias);

    void handleForgotUserName(boolean status, String message, int responseCode);

    void handleForgotPassword(boolean status, String message, int responseCode);

    void handleForgotPasswordHybrid(boolean status, String message, int responseCode);

    void handleForgotPasswordUpdate(boolean status, String message, int responseCode);

    void handleForgotPasswordUpdateHybrid(boolean status, String message, int responseCode);

    void updateUserProfile(UserCreate updatedUserData);

    /**
     * Overloaded with an alias form. Both forms share the handleUserProfile and
     * handleUserProfileFailed result methods by name.
     */
    void getUserProfile();

    void getUserProfile(String alias);

    void handleUserProfile(UserProfileModel userProfileResponse);

    void handleUserProfileFailed(int responseCode, String message);

    void onUserProfileUpdate();

    void onUserProfileUpdateError(String errMsg, SCError scError);

    /**
     * Three update entry points take the same UserCreate. updateUserWithName adds an explicit flag
     * for whether the name changed.
     */
    void updateUser(UserCreate userCreate);

    void updateUserWithoutUserName(UserCreate userCreate);

    void updateUserWithName(UserCreate userCreate, boolean isNameChanged);

    void getUserInfoByToken();

    void getBlockedEmailDomains();

    void getSecurityTokens();

    void getLoggedInDeviceList(String userToken);

    /**
     * The selected device token is passed as a separate argument from the list of tokens to
     * remove.
     */
    void removeDevices(String selectedDeviceToken, List<String> deviceTokenList);

    void onRemoveDevicesRequestFailure(String errorMessage, int errorCode);

    void onRemoveDevicesRequestSuccess();

    void getBlockedUsers(String sessionId, String alias, int pageNumber, String searchQuery);

    void onBlockedUsersFailure(String errorMessage, int errorCode);

    void onBlockedUsersSuccess(JSONObject usersData, ArrayList<NewUser> blockedUserList);

    /**
     * Block and unblock have their own callback pairs, onBlockUserSuccess/Failure and
     * onUnblockUserSuccess/Failure, declared further down.
     */
    void unblockUsers(String sessionId, String alias, List<String> memberDetails);

    void blockUsers(String sessionId, String alias, List<String> memberDetails);

    void getSearchUserList(String searchString, int offset);

    void onLoggedInDeviceListFailure(String message);

    void onLoggedInDeviceListSuccess(List<UserDeviceDetail> deviceDetails);

    void onRemoveAdminFailure(String errorMessage, int errorCode);

    void onRemoveAdminSuccess();

    void doWSO2Logout(String accessToken);

    void fetchGroupeUserByToken(String accessToken);

    void removeAdmin(String sessionid, String alias, String userId);

    void doUserReverify(String groupAlias, String registeredEmail);

    void handleUserReVerication(boolean status, String message, int responseCode);

    void receivedUserInfoByToken(UserCreate userCreate);

    void checkUserConsent(String accessToken, String alias, String userId);

    void sendUserConsent(String accessToken, String userId, String consent);

    void receivedUserInfoByEmail(UserCreate userCreate);

    void doUserLogout();

    void handleUserLogout(boolean status, String message, int responseCode);

    void errorInUserInfoByToken(SCError scError);

    void errorInUserInfoByEmail(SCError scError);

    void getUserInfoByEmail();

    void onNonGroupMemberSuccess(ArrayList<NewUser> newUserList, int totalCount, String alias);

    void onNonGroupMemberFailure(String errorMessage, int errorCode);

    void getUsersInfo(JSONObject jsonObject);

    void fetchWSO2UserByToken(String accessToken);

    /**
     * The registration variants take several adjacent String parameters. Swapped arguments still
     * compile, so calls must follow the declared order exactly.
     */
    void doUserResgister(UserCreate channelUser, String userToken, String deviceToken, String userEmail);

    void doGroupeUserResgister(UserCreate channelUser, String userToken, String deviceToken, String userEmail, String resolution, String groupAlias);

    void doGroupeSpotUserRegister(UserCreate channelUser, String userToken, String groupAlias, String userEmail, String registeredEmail);

    void doUserVerify(String groupAlias, String verificationCode);

    void handleUserVerification(String userToken, String deviceToken, String message, int responseCode);

    void handleUserRegistraionFailed(String errorMessage, int responseCode);


    void handleUserGroupeLogin(boolean status, String message, int responseCode);

    void doGroupeLogin(String alias, String userName);

    void doGroupeLoginInfo(String token, String userEmail);

    void setCredentialsPassword(String password, String token, String userEmail, String groupAlias);

    void loginWithPin(String email, String pin);

    void resetPin(String newPin, String email, String alias);

    void handleUserByTokenResponse();

    void handleResendVerificationLinkSuccess();

    void handleResendVerificationLinkFailure(String message);

    void setUserCredentials(String token, String email, String password, String alias,
                            String key);

    void handleSetUserCredentials(boolean status, String message);

    void changePin(String currentPin, String oldPin, String newPin);

    void handleChangePinFailure(SCError scError);

    void handleChangePinSuccess();

    void setCredentialsUsername(String password, String username, String token, String groupAlias);

    void handleCreatePinSuccess();

    void handleCreatePinFailure(String errorMessage);

    void createPin(String accessToken, String pin);

    void handleUserList(String userList);

    void onSetPasswordSuccess(SetPasswordResponse setPasswordResponse);

    void onSetPasswordFailure(SCError scError);

    void setPassword(SetPasswordRequest setPasswordRequest);

    void handlePinLoginSuccess(String accessToken);

    void handlePinLoginFailure(SCError scError);

    void handlePinRegistrationSuccess();

    void handlePinRegistrationFailure(SCError scError);

    void onBlockUserSuccess();

    void onBlockUserFailure(String errorMessage, int errorCode);

    void onUnblockUserSuccess();

    void onUnblockUserFailure(String errorMessage, int errorCode);

    /**
     * verifyOtpForLogin and verifyOTP have identical signatures. Only the chosen method tells the
     * two flows apart, because the arguments alone do not.
     */
    void verifyOtpForLogin(String email, String otp);

    void verifyOTP(String email, String otp);

    void handleOTPVerificationSuccess(String message);

    void handleOTPVerificationFailure(SCError scError);

    void registerWithPin(String email, String password, String name, String pin, String organizationName);

    void handleOtpSent(boolean status, String message, int responseCode);

    /**
     * Unlike handleOtpSent, this handler also carries a userId, and its parameters put status
     * before responseCode and message.
     */
    void handleOtpVerify(String userId, boolean status, int responseCode, String message);

    void requestOtpForLogin(String groupeAlias, String userEmail);

    void resendOTPVerificationLink(String groupeAlias, String userEmail);

    void handleGroupeChannelVerify(String userToken, String deviceToken, int responseCode, String message);

    /**
     * Takes a tenant id, an email, a verification code and a channel id. The matching handler,
     * handleGroupeChannelVerify, receives user and device tokens along with a code and a message.
     */
    void doGroupeChannelVerify(String tenantId, String userEmail, String verificationCode, String channelId);

    void handleGroupeLogin(String userToken, boolean status, int responseCode, String message);

    void handleGroupeLoginInfo(GroupeLoginInfo loginInfo);

    /**
     * Eleven positional parameters mix four booleans (isSpotCueUser, status, isSpotUser,
     * locationStatus) with six Strings. Swapping two of the same type compiles without error, so
     * argument order must match the declaration.
     */
    void handleUserRegistration(String name, boolean isSpotCueUser, boolean status, boolean isSpotUser, String message, String userToken, int responseCode, boolean locationStatus, String alias, String address, String state);
}
