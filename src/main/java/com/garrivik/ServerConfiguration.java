package com.garrivik;

/**
 * Each field is a static final constant with a literal value, so Java copies the value into every
 * class that reads it. After a change, rebuild those classes, not just this one. Paths start with
 * "/" and SERVER_URL has no trailing slash, so SERVER_URL + PATH_APP_CONFIG gives exactly one
 * slash between host and path. The two bundle base URLs end in "/", and joining one of them to a
 * path would give "//".
 */
public final class ServerConfiguration
{
    /** Base URL of the API server */
    public static final String SERVER_URL = "https://io.appvendor.example";
    /** Server URL for app bundle**/
    public static final String ACTIONS_APP_BUNDLE_BASE_URL = "https://web.workspace.example/";
    /** Server URL for web app bundle **/
    public static final String WEB_APP_BUNDLE_BASE_URL = "https://www.appvendor.example/";
    /** Web activity URL **/
    public static final String DESKTOP_URL = "https://web.workspace.example/activity/";
    /**
     * This key is held as hex text. Because it is a compile-time constant, a new key takes effect
     * only in classes rebuilt after the change.
     */
    public static final String EMBEDLY_API_KEY = "5C42C48A9720E16A6F9873D0CA4B010598D448322F7C61FA3CDBB7F2EBDA96CAAA7A35FD48B0E7111B5AD0E42337A9F0";
    public static final String GIPHY_API_KEY = "0D70770AD3A62EEF9B013E9A50A5C57556A155008785A07189BFD577FB83F8889B153EB0A811F6909A8E62B1D1A4DD50";
    public static final String _APP = "";
    public static final String APP_SECRET = "";
    /** thumbsignin app,secret */
    public static final String TH_APP = "";
    public static final String TH_APP_SECRET = "";
    /**
     * Like the other keys, this literal is inlined into its readers, so replacing it needs a full
     * rebuild.
     */
    public static final String DEVELOPER_KEY = "7B6EF2D3B22E0B6A25CA2009E34F6ECD286A24E2F40A628ABE96C7A7660BF19ADCE4B3573265DDFA2717E9EC9EC25B56F03F14F41A5FB1";

    /**
     * This is an absolute URL on its own host, so it is used as is and never joined to SERVER_URL.
     */
    public static final String FILE_UPLOAD_URL = "https://uploads.workspace.example/v1/upload";
    /**
     * 426 is the standard HTTP status Upgrade Required. Keep it at that value rather than an
     * app-specific code.
     */
    public static final int ERROR_UPDATE_APP = 426;
    //------------------------------------ WEB API Paths ------------------------------------//

    /** App configuration. **/
    public static final String PATH_APP_CONFIG = "/app/config";
    /** Validates if the app is required an update. */
    public static final String PATH_APP_VERSION_CHECK = "/app/version/check";
    /** Sends the OK signal for indicating that, this app is used by the user. */
    public static final String PATH_APP_USAGE = "/user/appuse";
    /** Enterprise spot info API Path*/
    public static final String PATH_SPOT_ENTERPRISE_SPOT_INFO = "/v4/enterprise/spot";



    /** Registers a user under spot.*/
    public static final String PATH_USER_CREATE = "/user/create";
    /**
     * This path differs from PATH_USER_CREATE only in its last segment. Pick the one that matches
     * the server route, because the two are not interchangeable.
     */
    public static final String PATH_USER_REGISTER = "/user/register";
    /** Updates the user detail reg spot.*/
    public static final String PATH_USER_UPDATE = "/user/update";

    /** Update user profile path */
    public static final String PATH_USER_PROFILE_UPDATE = "/v2/user/profile/update";

    /** Updates the user notification settings */
    public static final String PATH_USER_NOTIFICATION_SETTINGS_UPDATE = "/v2/user/notification/settings/update";

    /** Fetches the spot details. **/
    public static final String PATH_SPOT_GET_CHANNEL_INFO = "/v6/channel";
    /** Gets user status. */
    public static final String PATH_SPOT_USER_CHANNEL_STATUS = "/get/user/channel/status";
    /** Make the user as admin.*/
    public static final String PATH_USER_MAKE_ADMIN= "/role/users/make/admin";
    /** Makes the user as group admin */
    public static final String PATH_GROUP_CHAT_MAKE_GROUP_ADMIN = "/role/users/make/group/admin";
    /** Remove a user from spot admin role.*/
    public static final String PATH_USER_REMOVE_ADMIN= "/role/users/remove/admin";
    /** Remove a user from group admin role.*/
    public static final String PATH_GROUP_CHAT_REMOVE_GROUP_ADMIN= "/role/users/remove/group/admin";
    /** User logout capability*/
    public static final String PATH_AUTH_USER_LOGOUT = "/user/logout";
    /** CAS User Logout**/
    public static final String PATH_AUTH_USER_LOGOUT_CAS = "/user/logout";
    /** Groupe User Logout**/
    public static final String PATH_AUTH_USER_LOGOUT_GROUPE = "/groupe/logout";
    /** WSO2 User Logout**/
    public static final String PATH_AUTH_USER_LOGOUT_WSO2 = "/wso2/logout";
    /** Fetches the user by email id.*/
    public static final String PATH_USER_FETCH_USER_BY_EMAIL = "/user/byemail";
    /** Fetches the user by token.*/
    public static final String PATH_AUTH_FETCH_USER_BY_TOKEN = "/user/bytoken";
    /** Fetches the groupe/password user by token.*/
    public static final String PATH_AUTH_FETCH_GROUPE_USER_BY_TOKEN = "/v3/groupe/user/bytoken";
    /** Fetches the wso2 user by token.*/
    public static final String PATH_AUTH_FETCH_WSO2_USER_BY_TOKEN = "/wso2/user/bytoken";
    /** Verifies the user to spot.*/
    public static final String PATH_USER_VERIFY = "/user/verify";
    /** Verifies the user to spot using hybrid auth.*/
    public static final String PATH_USER_VERIFY_WSO2 = "/wso2/channel/verify";
    /** Gets the logged in user email and mobile list.*/
    public static final String PATH_AUTH_EMAIL_MOBILE_LIST = "/user/email_mobile/list";

    /** Gets the Password Reset policy of the site **/
    public static final String PATH_AUTH_PW_RESET_POLICY = "/tenant/passwordpolicy";
    /** Gets the Forgot Password API info */
    public static final String PATH_AUTH_FORGOT_PW = "/v3/password/reset";
    /** Forgot Password req for wso2 users */
    public static final String PATH_AUTH_FORGOT_PW_HYBRID = "/wso2/password/reset";
    /** Updates the new password for the Forgot Password req */
    public static final String PATH_AUTH_FORGOT_PW_UPDATE = "/v3/password/reset/update";
    /** Updates the new password for the Forgot Password req for wso2 users */
    public static final String PATH_AUTH_FORGOT_PW_UPDATE_HYBRID = "/wso2/password/reset/update";

    /** Updates the user's password */
    public static final String PATH_AUTH_PW_UPDATE = "/v3/password/update";
    /** Updates the user's password for wso2 users */
    public static final String PATH_AUTH_PW_UPDATE_HYBRID = "/wso2/password/update";
    /**
     * The version prefixes differ between PIN change (v3) and PIN reset (v1 here and below). Each
     * string must match its server route segment for segment.
     */
    public static final String PATH_AUTH_CHANGE_PIN = "/v3/pin/update";
    public static final String PATH_AUTH_SEND_RESET_PIN_LINK = "/v1/pin/reset";
    public static final String PATH_AUTH_PIN_RESET = "/v1/pin/reset/update";
    public static final String PATH_AUTH_FORGOT_USERNAME = "/v3/username/forgot";

    /** Requests a login OTP */
    public static final String PATH_AUTH_LOGIN_OTP = "/v3/groupe/login/otp";
    /** Verifies the login OTP */
    public static final String PATH_AUTH_LOGIN_OTP_VERIFY = "/v3/groupe/login/otp/verify";
    /** Resends the login OTP */
    public static final String PATH_AUTH_RESEND_OTP_VERIFICATION_LINK = "/resend/login/otp";
    /** Verifies the user using the entered OTP*/
    public static final String PATH_AUTH_OTP_VERIFICATION = "/v4/groupe/user/verify";
    /** Creates the PIN and enables the login for the user in the site **/
    public static final String PATH_AUTH_CREATE_PIN = "/set/pin";

    /** Fetches the user profile. */
    public static final String PATH_USER_PROFILE = "/v2/user/profile";

    /** Fetches the login URL by domain. */
    public static final String PATH_WSO2_LOGIN_URL = "/wso2/loginurl/bydomain";

    /** Registers the user. */
    public static final String PATH_AUTH_PIN_REGISTER = "/v4/groupe/user/register";
    /**Groupe user registration for thumb signin */
    public static final String PATH_THUMBSIGNIN_USER_REG = "/groupe/user/reg/thumbsignin";

    /** Gets the tab count */
    public static final String PATH_TASK_TAB_COUNT = "/action/feed/notify";

    /**
     * Fetches the thumbsingin login-Token
     */
    public static final String  PATH_THUMBSIGNIN_USER_TOKEN = "/user/token/bythumbsign";
    /**
     * HTTP statuses stop at 599, so 1701 can only be an error code defined by the server. It must
     * not be compared against a response status.
     */
    public static final int CODE_THUMBSIGNIN_ERROR = 1701 ;
    public static final String PATH_SPOT_LAUNCH_URL = "/spot/launch_url";

    public static final String PATH_SPOT_BLOCKED_EMAIL_DOMAINS = "/v1/blocked/email/domains";

    /** Fetches the registered email id before CAS login.*/
    public static final String PATH_SPOT_USER_REGISTERED_EMAIL = "/get/user/registered/email";


    /** Renews the session token */
    public static final String PATH_AUTH_SECURITY_TOKENS = "/csrf";
    /** Sets the session credentials */
    public static final String PATH_AUTH_CREDENTIALS_SET = "/v3/credentials/set";
    /** Gets the channel lists by groupe authentication.*/
    public static final String PATH_SPOT_CHANNEL_LIST_GROUPE = "/v5/user/channels";
    /** Gets the user list.*/
    public static final String PATH_USER_LIST  = "/users";
    /** Gets the channel lists pf user **/
    public static final String PATH_SPOT_CHANNEL_LIST_WSO2 = "/wso2/user/channels";
    /** Gets the channel lists pf user **/
    public static final String PATH_SPOT_CHANNELS_WSO2_LIGHT = "/wso2/user/channels/light";

    /**Search User API Path*/
    public static final String PATH_SEARCH_USER= "/search/user";

    /**
     * This is a separate route from PATH_SPOT_CHANNEL_LIST_GROUPE ("/v5/user/channels") and
     * PATH_SPOT_CHANNEL_LIST_WSO2. The three channel lists are not aliases.
     */
    public static final String PATH_SPOT_CHANNEL_LIST = "/v4/channels";
    public static final String PATH_APPS_INFO= "/apps/info";

    /** Fetches the list of channel registered devices.*/
    public static final String PATH_DEVICE_LIST = "/device/list";
    /** Removes a registered device.*/
    public static final String PATH_REMOVE_DEVICE = "/device/remove";

    /** Push notification category setting API Path*/
    public static final String PATH_CHAT_NOTIFICATIONS_SET = "/chat/notifications/set";
    public static final String PATH_USER_RESET_PUSH_NOTIFICATION = "/user/notifications/reset";
    public static final String PATH_FEED_GROUP_NOTIFICATION_SET = "/group/notifications/set";
    public static final String PATH_FEED_GROUP_UNREAD_TAB_COUNT = "/groups/unread/count";
    /**
     * User notification settings API Path
     **/
    public  static final String  PATH_USER_NOTIFICATION_SETTINGS = "/v2/user/notification/settings";
    /** Fetches the uploaded file url*/
    public static final String PATH_ATTACHMENT_SIGNED_URL = "/v2/signedurl";
    /**
     * This path differs from PATH_ATTACHMENT_SIGNED_URL only in the version segment (v3 versus
     * v2). The name marks this one as the no-transcode variant.
     */
    public static final String PATH_ATTACHMENT_SIGNED_URL_NO_TRANSCODE = "/v3/signedurl";
    /** Social feed API Path*/
    public static final String PATH_FEED_SOCIAL_FEED= "/v7/socialfeed";
    /** Sticky feed API Path */
    public static final String PATH_FEED_STICKY_FEED = "/sticky/posts";
    /** Spotlight Post API Path */
    public static final String PATH_FEED_SPOTLIGHT_POSTS = "/spotlight/posts";
    /**
     * This post route is at v4, while creating a post uses an unversioned path. Versions are set
     * per route, not once per feature.
     */
    public static final String PATH_FEED_GET_POSTS= "/v4/posts";
    /** New Group Feed API Path */
    public static final String PATH_FEED_GROUP_FEED= "/v5/group/feed";
    public static final String PATH_FEED_GROUP_FEED_STICKY= "/v1/group/feed/sticky";
    /** Creates post in the channel */

    public static final String PATH_FEED_POST_CREATE= "/post/create";
    public static final String PATH_FEED_APPROVAL_POST_CREATE = "/genericapproval/post/create";
    /**
     * The group create route carries v2, but its approval twin on the next lines has no version.
     * Neither prefix can be derived from the other.
     */
    public static final String PATH_FEED_POST_CREATE_GROUP= "/v2/post/create/forgroup";
    public static final String PATH_FEED_APPROVAL_POST_CREATE_GROUP = "/genericapproval/post/create/forgroup";
    /**
     * The server returns the feed's last-modified value from this path. Keep it separate from
     * PATH_FEED_GET_POSTS.
     */
    public static final String PATH_FEED_FEED_LAST_MODIFIED_DATE = "/post/lastmodifieddate";
    public static final String PATH_FEED_CHAT_VIEWERS = "/chat/viewers";
    public static final String PATH_FEED_GENERIC_CARD_POST_CREATE = "/generic-card/post/create";
    public static final String PATH_FEED_GENERIC_CARD_POST_CREATE_GROUP = "/generic-card/post/create/forgroup";
    /** Disables comments for a post */
    public static final String PATH_FEED_DISABLE_COMMENT = "/disable/comments/for/post";
    public static final String PATH_FEED_POST_VIEWS = "/post/views";

    /** Post Pin status to the channel */
    public static final String PATH_FEED_POST_PIN= "/post/pin";
    public static final String PATH_FEED_SPAM_TYPE= "/spamtypes";
    public static final String PATH_FEED_REPORT_SPAM= "/reportspam";
    /** Post Unpin status to the channel */
    public static final String PATH_FEED_POST_UNPIN= "/post/unpin";
    /** Post Delete to the channel */
    public static final String PATH_FEED_POST_DELETE= "/post/delete";
    /** Post Edit to the channel */
    public static final String PATH_FEED_POST_EDIT= "/post/edit";
    public static final String PATH_FEED_COMMENT_EDIT= "/comment/edit";
    /**
     * The underscore in "_delete" is part of the route and must stay as written.
     */
    public static final String PATH_FEED_COMMENT_DELETE= "/v2/comment/_delete";
    /** Comments and Likes APIs */
    public static final String PATH_FEED_GET_COMMENTS= "/v2/comments";
    public static final String PATH_FEED_COMMENT_CREATE = "/comment/create";
    public static final String PATH_FEED_COMMENT_CREATE_GROUP = "/comment/create/forgroup";
    public static final String PATH_FEED_POST_LIKES= "/v2/likes";
    public static final String PATH_FEED_REACTIONS_COUNT = "/v2/reactions/count";
    /** Post search by user API Path*/
    public static final String PATH_SEARCH_USER_POST = "/v4/search/post/user";
    /**
     * URL paths are case-sensitive, so the capital T in "hashTag" must be kept.
     */
    public static final String PATH_SEARCH_POST_TAG = "/v4/search/post/hashTag";
    public static final String PATH_FEED_REACTION = "/v2/reactions";

    /** Reaction api rest paths */
    public static final String PATH_FEED_REACT= "/react";
    public static final String PATH_FEED_UNREACT= "/unreact";

    /** Post search by text API Path*/
    public static final String PATH_SEARCH_POST_TEXT = "/v4/search/post/text";

    /** Get All Groups**/
    public static final String PATH_CHAT_GROUP_LIST = "/v4/chat_group/list";
    /** Get group member list **/
    public static final String PATH_GROUP_CHAT_MEMBER_LIST = "/v2/group/members/list";
    public static final String PATH_GROUP_CHAT_NON_MEMBERS = "/group/nonmembers";
    public static final String PATH_GROUP_PENDING_MEMBERS = "/admin/group/users/waiting/approval";
    /**
     * This is the count for PATH_GROUP_PENDING_MEMBERS. It adds "count" to the last segment
     * without a slash, so it is not a child path.
     */
    public static final String PATH_GROUP_PENDING_MEMBER_COUNT = "/admin/group/users/waiting/approvalcount";
    public static final String PATH_GROUP_ACCEPT_MEMBERS = "/admin/add/gatedgroup/users";
    public static final String PATH_GROUP_REJECT_MEMBERS = "/admin/reject/gatedgroup/users";
    public static final String PATH_GROUP_CHAT_GROUP_CREATE = "/group/create";
    public static final String PATH_GROUP_CHAT_GROUP_UPDATE = "/group/update";
    public static final String PATH_GROUP_CHAT_GROUP_DELETE = "/group/delete";
    public static final String PATH_GROUP_CHAT_GROUP_MEMBERS_REPLACE = "/group/replace/members";
    /**
     * Joined groups use v4, and "user group" and unjoined groups use v1. These version numbers are
     * independent, so a change to one does not carry over to the others.
     */
    public static final String PATH_FEED_GROUP_USER_GROUP = "/v1/user/group";
    public static final String PATH_FEED_GROUP_USER_GROUP_JOINED = "/v4/user/groups/meta";
    public static final String PATH_FEED_GROUP_USER_GROUP_UNJOINED = "/v1/user/groups/unjoined";
    public static final String PATH_FEED_GROUP_USER_GROUP_LEAVE = "/user/group/leave";
    public static final String PATH_FEED_GROUP_USER_GROUP_JOIN = "/user/group/join";
    /** Group APIs */
    public static final String PATH_CHAT_GROUP_EXPLORE = "/chat_group/explore";

    public static final String PATH_ALERTS_SEEN = "/alerts/seen";
    public static final String PATH_USER_ALERTS = "/user/alerts";
    public static final String PATH_USER_ALERTS_READALL = "/user/alerts/readall";
    public static final String PATH_USER_ALERTS_READ_SELECTED = "/user/alerts/read/selected";
    public static final String PATH_USER_ALERTS_ADD = "/user/alerts/add";
    public static final String PATH_UNREAD_ALERTS_COUNT = "/get/unread/alerts/count";
    /** Creates onetoone chat room */
    public static final String PATH_CHAT_CREATE = "/chat/create";
    /**
     * The capital C in "unreadCount" is significant, because the path is case-sensitive.
     */
    public static final String PATH_CHAT_UNREAD_COUNT = "/chats/unreadCount";
    public static final String PATH_CHAT_TYPING = "/chat/typing";
    public static final String PATH_CHAT_MESSAGES = "/chat/messages";
    public static final String PATH_USER_DIRECTORY_LIST = "/v3/channel/users";
    public static final String PATH_USER_DIRECTORY_SEARCH_LIST = "/v3/search/user";
    public static final String PATH_SPOT_CHANNEL_EXIT = "/channel/exit";
    public static final String PATH_ROLE_UPDATE_BROADCAST= "/role/update/broadcast";
    public static final String PATH_CHAT_LEAVE = "/chat/leave";
    public static final String PATH_CHAT_CLEAR = "/chat/clear";
    public static final String PATH_CHAT_DELETE = "/chat/delete";
    public static final String PATH_APP_CHANNEL_APPS_LIST = "/v3/channel/apps/list";
    public static final String PATH_APP_ANALYTICS_APP_OPEN = "/analytics/event/app/open";
    public static final String PATH_CHANNEL_BRANDING_UPDATE = "/channel/branding/update";
    public static final String PATH_CHANNEL_PREFERENCE_UPDATE = "/channel/preferences/update";
    public static final String PATH_CHANNEL_ACTIONS_ENABLED = "/channel/actions/enable";
    public static final String PATH_HELP_TIPS = "/helptips";
    /**
     * The constant name spells "BlOCK" with a lowercase l, but the route itself is all lowercase.
     * Callers refer to the name exactly as spelled.
     */
    public static final String PATH_CHAT_BlOCK_USER = "/chat/blockuser";
    public static final String PATH_CHAT_UNBlOCK_USER = "/chat/unblockuser";
    /** Tasks */
    public static final String PATH_TASK_CHANNEL_ACTION_LIST = "/channel/apps/actions";
    public static final String PATH_TASK_TAB_UNREAD_COUNT = "/workflow/tasks/count/unread";
    public static final String PATH_USER_SPOT_ADMIN_DETAILS = "/spot/admin/details";
    public static final String PATH_TASK_CHANNEL_NLP_APP_SEARCH = "/channel/nlp/apps/search";

    /** Translate */
    public static final String PATH_TRANSLATE = "https://translation.googleapis.com/language/translate/v2";
    /**
     * This is an absolute URL on a different host. Appending it to SERVER_URL would produce a
     * broken address.
     */
    public static final String PATH_TRANSLATE_LANG = "https://translation.googleapis.com/language/translate/v2/languages";

// Admin

    public static final String PATH_ADMIN_INVITED_USERS = "/invitedusers";
    public static final String PATH_ADMIN_INVITE_USERS = "/admin/invite/users";
    public static final String PATH_ADMIN_DELETE_INVITATION = "/delete/invitation";
    public static final String PATH_ADMIN_INVITE_USER_MESSAGE = "/v1/admin/invite/users/message";
    public static final String PATH_ADMIN_PENDING_VERIFICATION_USERS = "/admin/users/pending/verification";
    /**
     * Here the version follows "admin" instead of leading the path. Keep this order when editing.
     */
    public static final String PATH_ADMIN_ACTIVATE = "/admin/v2/activate";
    public static final String PATH_ADMIN_USERS_WAITING_APPROVAL = "/admin/users/waiting/approval";
    public static final String PATH_ADMIN_REQUEST_APPROVE = "/admin/users/approve";
    public static final String PATH_ADMIN_INVITATION_REJECT = "/admin/users/reject";
    public static final String PATH_ADMIN_USERS_BLOCK = "/admin/users/block";
    public static final String PATH_ADMIN_USERS_BLOCKED = "/admin/users/blocked";
    public static final String PATH_ADMIN_USERS_UNBLOCK = "/admin/users/unblock";
    public static final String PATH_ADMIN_USER_DELETE = "/admin/users/delete";

    /**
     * The hyphen in "pending-approval" belongs to the route. The other admin user paths use plain
     * words.
     */
    public static final String PATH_ADMIN_PENDING_APPROVAL_COUNT = "/admin/users/pending-approval/count";

    public static final String PATH_CHAT_SEEN = "/chat/seen";
    public static final String PATH_CHAT_SEEN_ACK = "/chat/seen/ack";
    public static final String PATH_CHAT_SEEN_ACK_GROUP = "/group/messages/seen/ack";
    /**
     * This shares its last segment with PATH_CHAT_MESSAGES but is a separate v2 route, so the two
     * cannot be swapped.
     */
    public static final String PATH_CHAT_MESSAGES_SEARCH = "/v2/chat/messages";
    public static final String PATH_CHAT_MESSAGE_SEEN_BROADCAST = "/chat/message/seen";
    /**
     * The capital N in "Nmessages" is significant. This route is distinct from
     * PATH_CHAT_MESSAGE_SEEN_BROADCAST.
     */
    public static final String PATH_CHAT_NMESSAGES_SEEN_BROADCAST = "/chat/Nmessages/seen";

    /**
     * Like CODE_THUMBSIGNIN_ERROR, 11075 lies outside the HTTP status range, so it belongs to the
     * server's own error codes.
     */
    public static final int CHAT_DISABLED_ERROR_CODE = 11075;
    public static final String PATH_SPOT_CHANNEL_JOIN = "/channel/join";
    public static final String PATH_SPOT_CHANNEL_LEAVE = "/channel/leave";
    public static final String PATH_ADMIN_USER_STATUS = "/admin/users/status";

    public static final String PATH_SPOT_CHANNEL_CREATE = "/v2/channel/create";
    /**
     * These channel register and verify routes are at v4 under "groupe". They are separate from
     * PATH_USER_VERIFY and PATH_USER_VERIFY_WSO2.
     */
    public static final String PATH_AUTH_USER_CHANNEL_REGISTER = "/v4/groupe/channel/register";
    public static final String PATH_AUTH_CHANNEL_VERIFY = "/v4/groupe/channel/verify";
    public static final String PATH_AUTH_CONSENT_SAVE = "/user/consent/save";
    public static final String PATH_AUTH_CONSENT_CHECK = "/user/consent/check";
    public static final String PATH_ADMIN_USER_VERIFICATION_CODE = "/get/user/verification/code";
    public static final String PATH_USER_RESEND_VERIFICATION_CODE = "/v3/user/resend/verificationcode";

    public static final String PATH_AUTH_GROUPE_LOGIN_INFO = "/v3/groupe/login/info";
    /**
     * The name says SIGIN and the route ends in "sign". Use the name as it stands.
     */
    public static final String PATH_AUTH_GROUPE_SIGIN = "/v1/groupe/sign";
    public static final String PATH_AUTH_GROUPE_LOGIN_PW = "/v3/groupe/login/password";
    public static final String PATH_AUTH_PIN_LOGIN = "/v1/groupe/login/pin";

    public static final String PATH_FEED_TRANSCODE_RETRY= "/transcode/retry";
    public static final String PATH_FEED_REPORT_COMMENT = "/v2/report/comment";
    public static final String PATH_FEED_REPORT_COMMENT_GROUP = "/v2/report/comment/ingroup";

    public static final String PATH_BOT_CHANNEL_BOT_LIST = "/channel/user/channelbot";
    public static final String PATH_BOT_ACTION = "/bot/action";
    /**
     * The capital B in "readBy" must stay, because paths are case-sensitive.
     */
    public static final String PATH_FEED_CHANNEL_POST_READBY = "/post/readBy";
    public static final String PATH_FEED_ACTED_ON_POSTS = "/acted/on/posts";


}
