/*
 * Holds relative API paths for user, admin, credential, PIN, OTP, device and logout endpoints,
 * plus one HTTP error code, as interface constants that are implicitly public static final.
 * IUserService extends this interface, so its implementers can use these names unqualified.
 * SecurityTokensInterface uses PATH_SECURITY_TOKENS as its Retrofit @GET path.
 */
package com.garrivik.milestone.core.user;

/**
 * Interface to define constants
 */
public interface IFlavorUserService {
    /**
     * Api paths
     */
    String PATH_USER_PROFILE = "/v2/user/profile";
    String PATH_EMAIL_MOBILE_LIST = "/user/email_mobile/list";
    String PATH_REQUEST_APPROVE = "/admin/users/approve";
    String PATH_INVITED_USERS = "/invitedusers";
    String PATH_USERS_WAITING_APPROVAL = "/admin/users/waiting/approval";
    String PATH_PENDING_APPROVAL_COUNT = "/admin/users/pending-approval/count";
    String PATH_USER_MAKE_ADMIN = "/role/users/make/admin";
    String PATH_INVITATION_REJECT = "/admin/users/reject";
    String PATH_DELETE_INVITATION = "/delete/invitation";
    String PATH_USER_DELETE = "/admin/users/delete";
    String PATH_REMOVE_ADMIN = "/role/users/remove/admin";
    String PATH_USER_WSO2_LOGOUT = "/wso2/logout";
    /**
     * PATH_PW_UPDATE and PATH_PW_UPDATE_HYBRID pair the same operation, one under /v3 and one
     * under /wso2. The forgot-password constants below follow the same pairing, in line with the
     * ...Hybrid methods declared in IUserService.
     */
    String PATH_PW_UPDATE = "/v3/password/update";
    String PATH_PW_UPDATE_HYBRID = "/wso2/password/update";
    String PATH_PW_RESET_POLICY = "/tenant/passwordpolicy";
    String PATH_USER_REGISTERED_EMAIL = "/get/user/registered/email";
    String PATH_USER_VERIFICATION_CODE = "/get/user/verification/code";
    String PATH_INVITE_USER_MESSAGE = "/v1/admin/invite/users/message";
    String PATH_ADMIN_INVITE_USERS = "/admin/invite/users";
    String PATH_ADMIN_USER_STATUS = "/admin/users/status";
    String PATH_ADMIN_ACTIVATE = "/admin/v2/activate";
    String PATH_ADMIN_USERS_BLOCK = "/admin/users/block";
    String PATH_ADMIN_USERS_BLOCKED = "/admin/users/blocked";
    String PATH_ADMIN_USERS_UNBLOCK = "/admin/users/unblock";
    String PATH_USER_LOGOUT = "/groupe/logout";
    /**
     * Channel registration and verification paths carry a /v4 segment, while the plain user
     * create, update and verify paths carry no version segment.
     */
    String PATH_USER_CHANNEL_REGISTER = "/v4/groupe/channel/register";
    String PATH_OTP_VERIFICATION = "/v4/groupe/user/verify";
    String PATH_CHANNEL_USER_CREATE = "/user/create";
    String PATH_CHANNEL_USER_UPDATE = "/user/update";
    String PATH_CHANNEL_USER_VERIFY = "/user/verify";
    String PATH_CHANNEL_USER_RE_VERIFY = "/v3/user/resend/verificationcode";
    String PATH_CHANNEL_USER_REGISTER = "/user/register";
    String PATH_CHANNEL_VERIFY = "/v4/groupe/channel/verify";
    /**
     * The by-token lookups exist as several separate constants (plain, /wso2 and /v3/groupe). Each
     * one names a distinct server route, so swapping constants changes which endpoint is called.
     */
    String PATH_CHANNEL_FETCH_USER_BY_TOKEN = "/user/bytoken";
    String PATH_CHANNEL_FETCH_WSO2_USER_BY_TOKEN = "/wso2/user/bytoken";
    String PATH_CHANNEL_FETCH_USER_MAIL = "/user/byemail";
    String PATH_CHANNEL_FETCH_GROUPE_USER_BY_TOKEN = "/v3/groupe/user/bytoken";
    String PATH_CHANNEL_USER_DIRECTORY_SEARCH_LIST = "/v3/search/user";
    String PATH_CHANNEL_USER_DIRECTORY_LIST = "/v3/channel/users";
    String PATH_USER_LIST = "/users";
    String PATH_CHANNEL_USER_VERIFY_WSO2 = "/wso2/channel/verify";
    String PATH_CHANNEL_USER_PROFILE_UPDATE = "/v2/user/profile/update";
    String PATH_SECURITY_TOKENS = "/csrf";
    String PATH_DEVICE_LIST = "/device/list";
    String PATH_REMOVE_DEVICE_LIST = "/device/remove";
    String PATH_GET_PENDING_VERIFICATION_USERS = "admin/users/pending/verification";
    String PATH_BLOCKED_EMAIL_DOMAINS = "/v1/blocked/email/domains";
    String PATH_FORGOT_USERNAME = "/v3/username/forgot";
    String PATH_FORGOT_PW_HYBRID = "/wso2/password/reset";
    String PATH_FORGOT_PW = "/v3/password/reset";
    String PATH_FORGOT_PW_UPDATE_HYBRID = "/wso2/password/reset/update";
    String PATH_FORGOT_PW_UPDATE = "/v3/password/reset/update";
    String PATH_CONSENT_CHECK = "/user/consent/check";
    String PATH_CONSENT_SAVE = "/user/consent/save";
    String PATH_RESET_PUSH_NOTIFICATION = "/user/notifications/reset";
    String PATH_CAS_LOGOUT = "/user/logout";
    String PATH_GROUP_NON_MEMBERS = "/group/nonmembers";
    /**
     * PIN reset uses two paths: PATH_SEND_RESET_PIN_LINK to send the link and PATH_PIN_RESET to
     * submit the new PIN. Their names line up with sendPinResetLink and resetPin.
     */
    String PATH_SEND_RESET_PIN_LINK = "/v1/pin/reset";
    String PATH_PIN_RESET = "/v1/pin/reset/update";
    String PATH_GROUPE_LOGIN_INFO = "/v3/groupe/login/info";
    String PATH_PIN_LOGIN = "/v1/groupe/login/pin";
    String PATH_CREATE_PIN = "/set/pin";
    String PATH_CHANGE_PIN = "/v3/pin/update";
    String PATH_PIN_REGISTER = "/v4/groupe/user/register";
    String PATH_GROUPE_LOGIN_PW = "/v3/groupe/login/password";
    String PATH_GROUPE_SIGIN = "/v1/groupe/sign";
    String PATH_CREDENTIALS_SET = "/v3/credentials/set";
    /**
     * OTP login spans three paths: one requests the code, one verifies it, and one resends the
     * link.
     */
    String PATH_LOGIN_OTP = "/v3/groupe/login/otp";
    String PATH_LOGIN_OTP_VERIFY = "/v3/groupe/login/otp/verify";
    String PATH_RESEND_OTP_VERIFICATION_LINK = "/resend/login/otp";

    /**
     * Error codes
     */
    int ERROR_UPDATE_APP = 426;

}
