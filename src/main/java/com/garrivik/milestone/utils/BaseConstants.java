/*
 * Holds the app-wide constants: log tags, server error codes, request keys and paths, feed and
 * chat view-type numbers, feature switches and user-facing strings, all read statically by the
 * rest of the app. The only logic is getAppAuth, which starts from GarriVikConstants.APP_AUTH and,
 * for a NATIVE build only, lets a type name saved through PreferenceManager replace it. The enum
 * appAuth, the switch labels in getAppAuth and the string constants WEB, WSO2, NATIVE, HYBRID and
 * WSO2_SINGLE spell the same five names, so a saved preference maps to an enum value only while
 * those spellings match exactly. Nothing here changes shared state; getAppAuth only reads.
 */
package com.garrivik.milestone.utils;

import android.text.TextUtils;

import com.garrivik.milestone.prefs.PreferenceManager;

/**
 * Every member except USER_UPDATE_INTERVAL is static, so callers read values without creating an
 * instance; values are grouped under the comment above each block, and some blocks mix names with
 * different prefixes.
 */
public class BaseConstants {

    //Conditional Debug LOGs
    public static String WM_DEV_SCANNER = "devScanner";
    public static final String CREATE_SPOT_LOG_TAG = "CREATE_SPOT_LOG_TAG";
    public static final String NOTIFICATION_SETTINGS_LOG_TAG = "NOTIFICATION_SETTINGS_LOG_TAG";
    public static final String CONTENT_SHARING_LOG_TAG = "CONTENT_SHARING_LOG_TAG";
    public static final String KEYBOARD_CONTENT_SHARING_LOG_TAG = "KEYBOARD_CONTENT_SHARING_LOG_TAG";
    public static final String CASE_ID = "caseId";
    public static final String PROCESS_ID = "processId";

    //Authentication Type
    public enum appAuth {
        /**
         * Declaration order fixes ordinal(): WSO2 is 0 and HYBRID is 4, so reordering these
         * constants changes the ordinal of each one.
         */
        WSO2,
        NATIVE,
        WEB,
        WSO2_SINGLE,
        HYBRID
    }

    /**
     * Returns GarriVikConstants.APP_AUTH, except that a NATIVE build takes the auth type saved in
     * preferences when that value names one of the five types. For example, a NATIVE build with
     * "HYBRID" stored yields HYBRID, while "hybrid" or an empty value yields NATIVE. A WEB build
     * yields WEB whatever is stored. It returns null only if APP_AUTH itself is null.
     */
    public static appAuth getAppAuth() {
        //A NATIVE build may be overridden by the custom auth type stored in preferences
        appAuth customAuth = GarriVikConstants.APP_AUTH;
        // Only a NATIVE build consults preferences; any other APP_AUTH value, including null, is
        // returned untouched, because == against an enum constant is simply false for null and
        // does not throw.
        if (customAuth == appAuth.NATIVE) {
            String customAuthType = PreferenceManager.getCustomAuthType();
            // TextUtils.isEmpty is true for both null and the empty string, so a missing
            // preference skips the switch, which would otherwise throw NullPointerException on a
            // null String.
            if (!TextUtils.isEmpty(customAuthType)) {
                // A String switch matches with equals, so the stored text must match a label
                // exactly; a value matching no label leaves customAuth at NATIVE.
                switch (customAuthType) {
                    case "WSO2":
                        customAuth = appAuth.WSO2;
                        break;
                    // This label leaves customAuth unchanged, since it already holds NATIVE on
                    // this path.
                    case "NATIVE":
                        customAuth = appAuth.NATIVE;
                        break;
                    case "WEB":
                        customAuth = appAuth.WEB;
                        break;
                    case "WSO2_SINGLE":
                        customAuth = appAuth.WSO2_SINGLE;
                        break;
                    case "HYBRID":
                        customAuth = appAuth.HYBRID;
                        break;
                }
            }
        }
        return customAuth;
    }

    /**
     * Endpoint of the Branch link service, grouped with the Branch feature names declared below.
     */
    public static final String HTTPS_API_2_BRANCH_IO_V_1_URL = "https://api2.branch.io/v1/url";
    /**
     * Closing marker for a user tag inside text; any match against it is by the exact characters,
     * underscores included.
     */
    public static final String USER_CLOSE_TAG = "</__sc_user__>";
    /**
     * Numeric result codes from server responses; every value in this block is distinct, and 426
     * is the same number as the HTTP status Upgrade Required. Note that 1708, 11080 and 17008 are
     * separate codes, so a digit slip selects a different case.
     */
    public static final int ERROR_CODE_BLOCKED_USER = 1208;
    public static final int CODE_APP_UPDATE_REQUIRED = 426;
    public static final int CODE_SPOT_NOT_FOUND = 1406;
    public static final int CODE_UNAUTHORISED_ACCESS = 1708;
    public static final int CODE_UNAUTHORISED_DEVICE = 11080;
    public static final int CODE_REGISTRATION_REQUIRED = 1702;
    public static final int CODE_REGISTRATION_FAILED = 1203;
    public static final int ERROR_NEW_DEVICE_LOGIN = 17008;
    public static final int CODE_SIGNIN_FAILED = 7009;
    public static final int CODE_UNAUTHORISED_ACCESS_2 = 1502;
    public static final int CODE_INVALID_VERIFICATION = 1504;
    public static final int CODE_SPOT_DELETED = 1707;
    public static final int CODE_INVITATION_DETAILS_NOT_FOUND = 1901;
    /**
     * The two timeouts differ in type, int and long, so each suits an API taking that type;
     * CONNECTION_TIMEOUT is six times IOSOCKET_TIMEOUT.
     */
    public static final int CONNECTION_TIMEOUT = 60000;
    public static final long IOSOCKET_TIMEOUT = 10000;
    /**
     * A directory name on its own rather than a full path.
     */
    public static final String IMAGES_DIR_PATH = "Garrivik";
    //Branch.io
    public static final String FEATURE = "~feature";
    /**
     * Feature values mix hyphens and underscores, for example password-reset against
     * login_invitation, and each must be written exactly as the link carries it.
     */
    public final static String BRANCH_FEATURE_INVITATION = "invitation";
    public final static String BRANCH_FEATURE_LOGIN_INVITATION = "login_invitation";
    public final static String BRANCH_FEATURE_PW_RESET = "password-reset";
    public final static String BRANCH_FEATURE_PIN_RESET = "pin-reset";
    public final static String BRANCH_FEATURE_VERIFICATION = "verification";
    public final static String BRANCH_FEATURE_LAUNCH_SPOT = "launch_spot";
    public final static String BRANCH_FEATURE_POSTDETAIL = "postdetail";
    public final static String BRANCH_ADMIN_VERIFICATION = "admin_verification";
    public final static String BRANCH_USER_VERIFICATION = "user_verification";
    public final static String BRANCH_DESKTOP_DOWNLOAD_APP_LINK = "download_app";
    public final static String SKIP_BG_CHECK = "skipBackgroundCheck";
    public final static String SPOTS_LIST = "spots_list";
    /**
     * The two keys differ in case style, channelId against channelname, so lookups must use these
     * exact strings.
     */
    public final static String CHANNEL_ID_KEY = "channelId";
    public final static String CHANNEL_NAME_KEY = "channelname";

    public static final String HTTP_GARRIVIK_COM = "http://dev.company.example";
    public static final String APP_SIGNATURE = "0966B182D91479132497551C84180AFE730528ED884F448AEEEDE0A73976DDB1ADBFF5174907A165FFDAF4E7D1EDAE6AE011BED9E07FDE5E2EE6C018D3475EC560D51202250F91122B5BEA9EDB60B95E";
    public final static boolean SHOW_TIME_IN_SPONSORED = true;
    /**
     * Group type strings in upper case; a lower-case value would not equal either constant.
     */
    public static final String GATEDGROUP = "GATED";
    public static final String PUBLICGROUP = "PUBLIC";

    //Channels
    public static final String PATH_CHANNEL_FETCH_FEED_FOR_CHATS = "/chat/messages";
    public static final String PATH_CHANNEL_USER_VERIFY = "/user/verify";
    public static final String PATH_CHANNEL_POST_CREATE = "/post/create";
    public static final String PATH_CHANNEL_SPAM_TYPE = "/spamtypes";
    public static final String PATH_CHANNEL_APPS_LIST = "/apps/info";
    public static final String PATH_CHANNEL_GET_POSTS = "/posts";
    public static final String PATH_SEARCH_USER = "/search/user";
    public static final String PATH_CHANNEL_BOT_CHAT = "/bot/action";
    public static final String PATH_CHANNEL_INFO = "/v2/channels";

    //APP
    public static final String APP_LAUNCH = "APP_LAUNCH";
    public static final String VIEW_ACTIVITY = "ACTIVITY";
    public static final String VIEW_DEFAULT = "Default";
    public static final String VIEW_MICROAPPS = "MICROAPPS";
    public static final String VIEW_MICROAPPS_ONLY = "MICROAPPS_ONLY";
    public static final boolean IS_USER_DIRECTORY_ENABLED = true;
    public static final String APP_COUNT_PAYLOAD = "APP_COUNT_PAYLOAD";

    /**
     * Marker texts for conditional-code logs, one per build variant; the FLAVOUR_TAG_ strings
     * below name those variants in lower case.
     */
    public static final String CONDITIONAL_CODE = "ConditionalCode";
    public static final String CONDITIONAL_CODE_GARRIVIK = "Conditional Code FOR GARRIVIK";
    public static final String CONDITIONAL_CODE_FLYDUBAI = "Conditional Code FOR FLYDUBAI";
    public static final String CONDITIONAL_CODE_LOOP = "Conditional Code FOR LOOP";
    public static final String CONDITIONAL_CODE_PMI = "Conditional Code FOR PMI";
    public static final String FLAVOUR_TAG_GROUPE = "groupe";
    public static final String FLAVOUR_TAG_FLYDUBAI = "flydubai";
    public static final String FLAVOUR_TAG_LOOP = "loop";
    public static final String FLAVOUR_TAG_PMI = "pmi";
    public static final String FLAVOUR_TAG_GARRIVIK = "garrivik";
    public static final String FLAVOUR_TAG_GVL = "gvl";
    public static final boolean IS_VIEW_DISABLED = false;


    public static final String CUE_CREATION_PAGE = "cueCreationPage";

    //Sorting Order
    public static final String SORTING_ORDER_RECENT = "RECENT";

    public static final String SORTING_ORDER_UPDATED = "UPDATED";

    //COMMETN PAGE
    public static final int COMMENT_PAGE_SIZE = 10;
    //FEED PAGE
    public static final int FEEDS_PAGE_SIZE = 20;
    //User List PAGE
    public static final int USER_LIST_PAGE_SIZE = 20;

    //ALERTS PAGE
    public static final int ALERTS_PAGE_SIZE = 20;

    //Feed Type
    public static String FEED_TYPE_POST = "post";
    public static final String FEED_TYPE_PROMOTED_POST = "PROMOTED_POST";
    public static final String FEED_TYPE_POLL_POST = "POLL";

    //Feed View Types
    public static final int FEED_TYPE_STANDARD_VIEW = 0;
    public static final int FEED_TYPE_LINK_VIEW = 1;
    public static final int FEED_TYPE_SPONSORED_VIEW = 2;
    public static final int FEED_TYPE_SPONSORED_NEWS_VIEW = 3;
    public static final int FEED_TYPE_SPONSORED_RECOGNITION_VIEW = 4;
    public static final int FEED_TYPE_SPONSORED_EVENT_ANNOUNCEMENT_VIEW = 5;
    public static final int FEED_TYPE_BOT_VIEW = 6;
    public static final int FEED_TYPE_USER_RESPONSE_VIEW = 7;
    public static final int FEED_TYPE_BOT_HORIZONTAL_VIEW = 8;
    public static final int FEED_TYPE_PROMOTED_POST_VIEW = 9;
    public static final int VIEW_TYPE_SPOT_IMAGE_HEADER = 10;
    public static final int VIEW_TYPE_SPOTBOT_HEADER = 11;
    public static final int VIEW_TYPE_SPOT_PROGRESS_LOADER = 12;
    public static final int VIEW_TYPE_SPOT_FEEDS_EMPTY = 13;
    public static final int VIEW_TYPE_SPOT_NO_INTERNET = 14;
    public static final int FEED_TYPE_VIDEO_POST_VIEW = 15;
    public static final int FEED_TYPE_FILE_POST_VIEW = 16;
    public static final int FEED_TYPE_BOT_TYPING_VIEW = 17;
    public static final int FEED_TYPE_APPROVAL_POST_VIEW = 18;
    public static final int FEED_TYPE_UPDATE_APP = 19;
    public static final int VIEW_TYPE_STICKY_POSTS_PROGRESS_LOADER = 20;
    public static final int VIEW_TYPE_STICKY_CONTAINER = 21;
    public static final int FEED_TYPE_SPONSORED_POLL_VIEW = 22;

    //View Counts
    public static final String LIKECOUNT = "likeCount";
    public static final String VIEWCOUNT = "viewCount";
    public static final String READCOUNT = "readCount";
    /**
     * These strings equal the appAuth constant names exactly, so appAuth.valueOf(WSO2) returns
     * appAuth.WSO2; WEB and WEB_AUTH hold the same text.
     */
    public final static String WEB = "WEB";
    public static final String WEB_AUTH = "WEB";
    public static final String WSO2 = "WSO2";
    public static final String NATIVE = "NATIVE";
    public static final String HYBRID = "HYBRID";
    public static final String WSO2_SINGLE = "WSO2_SINGLE";
    public final static String CORDOVA_VERSION = "1.0";
    /**
     * Feed type strings, all plain static fields; FEED_TYPE_STANDARD holds NORMAL, the same text
     * as TYPEFACE_NORMAL, so a bare NORMAL cannot tell the two uses apart.
     */
    public static String FEED_TYPE_SPONSORED = "SPONSORED";

    public static String IDEABOX = "IDEABOX";
    public static String FEED_TYPE_STANDARD = "NORMAL";
    public static String FEED_TYPE_LINK = "LINK";

    /* Action Types */
    public static final String ACTION_TYPE_GET = "GET";
    public static final String ACTION_TYPE_SUBMIT = "SUBMIT";
    public static final String ACTION_TYPE_LIKE = "LIKE";
    public static final String ACTION_TYPE_INAPPACTION = "INAPPACTION";
    public static final String ACTION_TYPE_POST_WITH_IMAGE = "POST_IMAGE";
    public static final String ACTION_TYPE_CHAT_POST_WITH_IMAGE = "CHAT_POST_IMAGE";
    public static final String ACTION_TYPE_PROFILE_PIC_WITH_IMAGE = "PROFILE_PIC_IMAGE";
    public static final String ACTION_TYPE_NAVIGATE = "NAVIGATE";
    public static final String ACTION_TYPE_GENERAL = "GENERAL";
    public static final String DIFFERENT_SPOT_DATA = "diferentSpotData";

    /* View Types */
    public static final String TEMPLATE_CARD = "CARD";
    public static final String TEMPLATE_APPROVAL = "APPROVAL";

    /* Constants */
    public static final int TEMPLATE_VERSION = 5;
    public static final boolean SHOW_EMAIL_IN_MENTION = false;

    // Request Type
    public static final String REQUEST_TYPE = "request_type";
    public static final String REQUEST_TYPE_REST = "REST";
    public static final String REQUEST_TYPE_SOCKET = "SOCKET";


    //Notification Type
    public static String NOTIFICATION_TYPE_ALL = "ALL";
    public static String NOTIFICATION_TYPE_SELF = "SELF";
    public static String NOTIFICATION_TYPE_OFF = "OFF";

    //Response Keys
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String IS_VALID_SESSION = "isValidSession";
    public static final String RESULT = "result";
    /**
     * Request and response payload keys are single letters, so the constant name and the key text
     * differ; the key text is what must stay fixed.
     */
    public static final String REQUEST_RESPONSE_PATH = "p";
    public static final String REQUEST_RESPONSE_ID = "i";
    public static final String REQUEST_RESPONSE_DATA = "d";
    public static final String REQUEST_RETRY_COUNT = "retry";

    //REST type
    public static final String REST_TYPE = "REST_TYPE";
    public static final String REST_TYPE_GET = "GET";
    public static final String REST_TYPE_POST = "POST";
    public static final String REST_TYPE_POST_CLOUD = "POST_CLOUD";
    public static final String REST_TYPE_DELETE = "DELETE";

    //Supported REST Type
    public static final String SUPPORTED_REST_TYPE = "supported_rest_type";
    public static final String SOCKET_TO_REST_ALLOWED = "socket_to_rest_allowed";

    //Socket Payload Types
    public static final String PAYLOAD_POST_REMOVED = "REMOVE";
    public static final String PAYLOAD_SPONSORED_ACTION = "SPONSORED_ACTION";
    public static final String PAYLOAD_SPONSORED_ACTION_AND_ACCEPTCOUNT = "SPONSORED_ACTION_AND_ACCEPTCOUNT";
    public static final String PAYLOAD_SPONSORED_ACTION_REFRESH = "SPONSORED_ACTION_REFRESH";
    public static final String PAYLOAD_CHECK_CHANGED = "CHECK_CHANGED";
    public static final String PAYLOAD_LIKE_POST = "LIKE_POST";
    public static final String PAYLOAD_PIN_POST = "PIN_POST";
    public static final String PAYLOAD_COMMENT_LIKE = "COMMENT_LIKE";
    public static final String PAYLOAD_DELETE_COMMENT = "DELETE_COMMENT";
    public static final String PAYLOAD_UPLOAD_PROGRESS = "UPLOAD_PROGRESS";
    public static final String PAYLOAD_UPLOAD_PROGRESS_REPLY = "UPLOAD_PROGRESS_REPLY";
    public static final String PAYLOAD_UPDATE_ERROR_MSSSAGE = "UPDATE_ERROR_MESSAGE";
    public static final String PAYLOAD_UPDATE_VIEW_LIKE = "UPDATE_VIEW_LIKE";
    public static final String PAYLOAD_DELETE_CHAT = "DELETE_CHAT";
    public static final String PAYLOAD_ENABLE_DISABLE_COMMENT = "ENABLE_DISABLE_COMMENT";
    public static final String PAYLOAD_STICKY_FEEDS_CONTAINER_REMOVED = "PAYLOAD_STICKY_FEEDS_CONTAINER_REMOVED";
    public static final String PAYLOAD_UPDATE_USER_INDEX = "UPDATE_USER_INDEX";


    /**
     * Lower-case media kind names, unlike the upper-case typeface names after them.
     */
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String TYPEFACE_NORMAL = "NORMAL";
    public static final String TYPEFACE_BOLD = "BOLD";
    public static final String TYPEFACE_ITALIC = "ITALIC";
    public static final String TYPEFACE_UNDERLINE = "UNDERLINE";
    public static final String COMMENT_ON_CUE = "COMMENT_ON_CUE";

    public static final String LIKE_CUE = "LIKE_CUE";

    public static final String REPLY_TO_COMMENT_ID = "REPLY_TO_COMMENT_ID";

    /**
     * Numeric request code 4001, kept apart from the 5001 and 1311 request codes declared later.
     */
    public static final int GPS_REQUEST = 4001;
    /**
     * Retry wait limit of 30 held as a long; RETRY_WAIT_TIME_LIMIT_KEY, declared later, holds the
     * key time that goes with it.
     */
    public static final long RETRY_WAIT_TIME_LIMIT_VALUE = 30;

    public static final String SCROLL_PAGE = "SCROLL_PAGE";
    public static final String PDFURL = "url";
    public static final String PDFDOCUENTURI = "uri";
    /**
     * Fixed English text shown or logged as is; it is a plain string, not a resource, so it is not
     * translated.
     */
    public static final String TASK_ERROR_MEASSAGE = "You can not Accept / Reject, Task picked by someone else";
    public static final String HELP_SCREEN_NOT_SHOWN_TO_USER = "Help Screen not shown to user ";


    /**
     * Key strings for contact fields; the mobile key reads mobilno, and email_or_mobile covers
     * input that may be either.
     */
    public static final String MOBILE_NO = "mobilno";
    public static final String EMAIL = "email";
    public static final String EMAIL_OR_MOBILE_NO = "email_or_mobile";


    public static String UPDATE_POST_IS_NULL = "update post is null";
    public static final String RETRY_WAIT_TIME_LIMIT_KEY = "time";
    public static String MENU_PRIVACY = "privacy";
    public static String MENU_TOC = "toc";
    public static String MENU_ACTIVITY = "activity";
    public static String CONFIG_UPDATE = "congiupdate";

    /**
     * Progress messages; ALMOST_DONE holds a different sentence from what its name suggests, and
     * only ALMOST_DONE_FETCH_SPOT among these is final.
     */
    public static String GETTING_LOCATION = "Getting location";
    public static String SHAKING_HANDS_WITH_THE_NETWORK = "Shaking hands with the network";
    public static String CHECKING_YOUR_INFO = "Checking your info";
    public static String ALMOST_DONE = "Discovering spots around you";
    public static final String ALMOST_DONE_FETCH_SPOT = "Getting Spot info";
    public static String CHECKING_YOUR_TOKEN_INFO = "Checking your token info";
    //Upload types
    public static final String UPLOAD_TYPE_COVER = "cover";
    public static final String UPLOAD_TYPE_LOGO = "logo";
    public static final String GALLERY = "gallery";
    public static final String ATTACHMENT = "attachment";
    public static final String CAMERA = "camera";
    /**
     * SimpleDateFormat pattern with four-digit year, 24-hour time and milliseconds; the quoted T
     * and Z are literal characters, so the pattern parses no zone, and the formatter's own time
     * zone decides the clock the text shows.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    //Menu Item Name
    public static final String POST_CUE = "POST_CUE";
    public static final String TAP_ON_SPOT = "TAP_ON_SPOT";
    public static final String VIEW_CUE_DETAILS = "VIEW_CUE_DETAILS";
    public static final String HASH_TAG = "HASH_TAG";
    public static final String LIKE_COMMENT = "LIKE_COMMENT";
    public static final String SWITCH_SPOT = "SWITCH_SPOT";
    public static final String AT_MENTION = "AT_MENTION";
    public static final String TAP_IMAGE = "TAP_IMAGE";
    // help screen payload keys
    public static final String POST_CUE_HELP = "postCue";
    public static final String TAP_SPOT_HELP = "tapSpot";
    public static final String REPORT_CUE_HELP = "reportCue";
    public static final String APP_HAT_HELP = "appHat";
    public static final String HASH_TAG_HELP = "tagsAndMentions";
    public static final String SWITCH_SPOT_HELP = "switchSpot";
    public static final String RATE_US_HELP = "rateUs";
    public static final String CHANGE_NAME_HELP = "changeName";
    public static final String APP_HAT_CLICK = "APP_HAT_CLICK";
    /**
     * Direction keys before and after, for chat paging.
     */
    public static final String CHAT_BEFORE = "before";
    public static final String CHAT_AFTER = "after";

    //INSTALL STATES
    public static final int DOWNLOAD_NOTAVAILABLE = 0;
    public static final int DOWNLOAD_AVAILABLE = 1;
    public static final int DOWNLOAD_INPROGRESS = 2;
    public static final int DOWNLOAD_INSTALLSTATE = 3;


    /**
     * Request code 1 here; GPS_REQUEST, REQUEST_CODE_PHOTO_LIBRARY, REQUEST_CODE_USER_FORM and
     * REQUEST_FOR_QRCODE_FAILED use other numbers.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;
    public static final boolean IS_LANGUAGE_OPTION_PRESENT = true;
    public static final boolean IS_PROFILE_NAME_EDITABLE = true;
    public static final boolean IS_SHARE_APP_PRESENT = true;
    public static final boolean IS_RATE_APP_PRESENT = true;
    public static final boolean IS_CHANGE_PIN_PRESENT = true;
    public static final String CHANGE_NAME = "CHANGE_NAME";
    public static final boolean IS_PROFILE_EDIT_AVAILABLE = true;
    public static final String SPOT_LIST_PAGE = "spotListPage";
    public static final String FEED_LIST_PAGE = "feedListPage";
    public static final String SIGN_IN = "sign_in";
    public static final String SIGN_IN_NEW = "sign_in_new";
    public static final String BUNDLE_IMAGES = "BUNDLE_IMAGES";
    public static final String BUNDLE_VIDEOS = "BUNDLE_VIDEOS";
    public static final String BUNDLE_DOCUMENTS = "BUNDLE_DOCUMENTS";
    public static final String BUNDLE_TEXT = "BUNDLE_TEXT";
    public static final String BUNDLE_INVITE_USERS_STATUS_COUNT = "BUNDLE_INVITE_USERS_STATUS_COUNT";
    public static final String BUNDLE_INVITE_USERS_STATUS_LIST = "BUNDLE_INVITE_USERS_STATUS_LIST";
    public static final String BUNDLE_RESTART_OFFLINE = "BUNDLE_RESTART_OFFLINE";
    //Colors Palette
    public final static String[] colorList = {"#FB963D", "#FFCA00", "#A6D321", "#4FDE97",
            "#3ACFF1", "#7986F2", "#AE56CD", "#DC4586"};
    /**
     * Delete types use 18 to 20, inside the same range as the chat types below.
     */
    public static final int CHAT_DELETE_OTHERS = 19;
    public static final int CHAT_DELETE_OTHERS_REPEAT = 20;
    public static final int CHAT_DELETE = 18;
    //Chat Interanl Notification Types
    public static final int CHAT_OTHERS = 1;
    public static final int CHAT_OTHERS_REPEAT = 3;
    public static final int CHAT_SELF = 0;
    public static final int CHAT_SELF_REPEAT = 2;
    public static final int CHAT_USER_JOINED_INFO = 8;
    public static final int CHAT_SELF_IMAGE = 4;
    public static final int CHAT_OTHERS_IMAGE = 5;
    public static final int CHAT_SELF_IMAGE_REPEAT = 7;
    public static final int CHAT_OTHERS_IMAGE_REPEAT = 6;
    public static final int CHAT_SELF_FILE = 14;
    public static final int CHAT_OTHERS_FILE = 15;
    public static final int CHAT_SELF_FILE_REPEAT = 16;
    public static final int CHAT_OTHERS_FILE_REPEAT = 17;
    public static final int CHAT_SELF_VIDEO = 9;
    public static final int CHAT_OTHERS_VIDEO = 10;
    public static final int CHAT_SELF_VIDEO_REPEAT = 11;
    public static final int CHAT_OTHERS_VIDEO_REPEAT = 13;
    public static final int CHAT_SELF_LOCATION_REPEAT = 22;
    public static final int CHAT_SELF_LOCATION = 21;
    public static final int CHAT_OTHER_LOCATION_REPEAT = 24;
    public static final int CHAT_OTHER_LOCATION = 23;
    public static final int CHAT_SELF_CONTACT_REPEAT = 25;
    public static final int CHAT_SELF_CONTACT = 27;
    public static final int CHAT_OTHER_CONTACT = 28;
    public static final int CHAT_OTHER_CONTACT_REPEAT = 26;
    /**
     * Further server result codes, all distinct from each other and from the codes declared near
     * the top.
     */
    public static final int SPAM_REPORT_EXIST = 1101;
    public static final int CODE_SENDSMS_ERROR = 2002;
    public static final int CODE_EMAIL_FLOODING = 11096;
    public static final int CODE_MOBILE_OR_EMAIL_ALREADY_REGISTERED = 12003;
    public static final int CODE_USERNAME_ALREADY_EXISTS = 12004;
    public static final int CODE_USER_MOBILENUMBER_DOESNOTEXIST = 1310;
    public static final int CODE_INVALID_PASSCODE = 1309;
    public static final int WRONG_CURRENT_PW = 14000;
    /**
     * Join statuses are lower case while online statuses are upper case; equals comparisons must
     * match each one exactly.
     */
    public static final String JOINED_STATUS_PENDING = "pending";
    public static final String JOINED_STATUS_JOINED = "joined";
    public static final String JOINED_STATUS_REJECTED = "rejected";
    public static final String STATUS_ONLINE = "ONLINE";
    public static final String STATUS_OFFLINE = "OFFLINE";
    public static final String CAS_LOGOUT_URL = "";
    public static final String FORGOT_PW_URL = "";
    public static final String PERSONAL_PERSONA_CHANNEL_ID = "5ed9cd47322f3d6beb51c302";
    public static final String PUBLIC_PERSONA_CHANNEL_ID = "5ed9cd47322f3d6beb51c301";


    //User Information
    public static final String FROM_PW = "FromPassword";
    public static final String FROM_OTP = "FromOTP";
    public static final String FROM_USERNAME = "FromUsername";
    public static final String FROM_LOGIN = "FromLogin";

    /**
     * The key text reads differentWorksapce, and lookups must use it exactly as written.
     */
    public static final String DIFFERENT_DOMAIN = "differentWorksapce";

    //Chat
    public static String CHAT_ID = "chat_id";
    //Channel
    public static String CHANNEL_ID = "channel_id";

    public static String POST_ID = "post_id";
    public static String COMMENT_ID = "comment_id";
    public static final String PARCEL_CURRENT_CHANNEL = "current_channel";
    /**
     * POST holds post, the same text as FEED_TYPE_POST.
     */
    public static String ACTION = "action";
    public static String POST = "post";
    public static String COMMENT = "comment";
    public static final String IS_FROM_REPLY = "IS_FROM_REPLY";
    public static String IS_TAP_ON_COMMENTS = "IS_TAP_ON_COMMENTS";
    public static String IS_FROM_READ_MORE = "IS_FROM_READ_MORE";
    public static String IS_FROM_MORE_COMMENT = "IS_FROM_MORE_COMMENT";
    public static String INDEX = "index";
    public static String IS_EDIT = "is_edit";
    public static String APP_URL = "app_url";
    public static String APP_NAME = "app_name";
    public static String APP_ID = "app_id";
    public static String VIEWORLIKE = "vieworlike";
    public static String LIST_OF_INTERACTIONS = "listOfInteractions";
    /**
     * Sort direction given by sign, 1 for ascending and -1 for descending.
     */
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = -1;
    /**
     * Request code 5001.
     */
    public static final int REQUEST_CODE_PHOTO_LIBRARY = 5001;
    public static String FROM_WHERE = "from_where";
    public static final int REQUEST_CODE_USER_FORM = 1311;
    public static final int REQUEST_FOR_QRCODE_FAILED = 501;
    public static final String IS_FROM_CONTENT_SHARING = "IS_FROM_CONTENT_SHARING";
    public static final String FROM_FEED_FRAGMENT = "fromFeedFragment";
    //Full Screen Image
    public static final String FULL_SCREEN_IMAGE_DETIALS = "fullScreenImageDetails";
    public static final boolean IS_ADMIN_INVITE_ENABLED = true;
    public static final boolean IS_BLOCK_DELETE_OPTION_ENABLED = true;
    public static String FROM_SEARCH = "from_search";
    public static String FROM_TASK = "from_task";
    public static final boolean IS_FAV_APP_BAR_VISIBLE = false;
    public static final boolean IS_GRID_FILTER_PRESENT = true ;
    public static final boolean IS_LIST_APP_DEFAULT = false;
    public static final int GROUP_ADMIN_NOT_FOUND = 11091;
    /**
     * The only instance field, so it is read through a BaseConstants object; 4 * 60 * 60 evaluates
     * to 14400.
     */
    public long USER_UPDATE_INTERVAL = 4 * 60 * 60;
    /**
     * A long timeout of 3000, kept as long like IOSOCKET_TIMEOUT.
     */
    public static final long LOCATION_TIMEOUT_DURATION = 3000;
    //Report Spam Status
    public static final int REPORT_COMMENT_DELETED = 1022;
    public static final boolean IS_SEARCH_ACTION_FAB_ENABLED = true;
    public static final String ENABLE_REACTION = "enable_reaction";
    public static final String ENABLE_CREATE_COMMENT = "enable_create_comment";
    /**
     * Channel security modes SHARED_PASSCODE and OFF.
     */
    public final static String CHANNEL_SECURITY_SHARED_PASSCODE = "SHARED_PASSCODE";
    public static final String CHANNEL_SECURITY_OFF = "OFF";
    public static final String GENERICFORM = "GENERICFORM";
    /**
     * Disable codes are contiguous: spot liking 1709, spot comments 1710, post liking 1711, post
     * comments 1712.
     */
    public static final int COMMENT_DISABLED_SPOT = 1710;
    public static final int LIKING_DISABLED_SPOT = 1709;
    public static final int COMMENT_DISABLED_POST = 1712;
    public static final int LIKING_DISABLED_POST = 1711;
    public static final boolean IS_LOCAL_APP_SERACH = false;
    /**
     * Zero count for app search, with local app search switched off on the line above.
     */
    public static final int APP_COUNT_FOR_SEARCH = 0;

    /**
     * Nudge targets all use the inappaction scheme, the same word as ACTION_TYPE_INAPPACTION.
     */
    public static final String NUDGE_OPEN_PROFILE = "inappaction://profile/pic/upload";
    public static final String NUDGE_OPEN_RECOGNITION = "inappaction://apps/recognition";
    public static final String NUDGE_CREATE_POST = "inappaction://post/create";
    public static final String NUDGE_USER_INVITE = "inappaction://invite";
    public static final String NUDGE_CREATE_GROUP = "inappaction://group/create";
    public static final boolean SHOULD_CLEAR_COOKIE = true;

    /**
     * Feedback mail recipients, one for production releases and one for other builds.
     */
    public final static String FEEDBACK_MAIL_PROD_RELEASE = "support@company.example";
    public final static String FEEDBACK_MAIL_NON_PROD_RELEASE = "dev@company.example";
    /**
     * Action names for check-in, feed add and like.
     */
    public static final String SCACTION_CHECKIN = "checkin";
    public static final String SCACTION_FEEDADD = "addfeed";
    public static final String SCACTION_FEEDLIKE = "addlike";
    /**
     * Bot button visibility and drawer entry are set independently here, the button off and the
     * drawer entry on.
     */
    public static final boolean IS_BOT_BUTTON_VISIBLE = false;
    public static final boolean IS_THIRD_PARTY_WEBAPP_OVERFLOW_ENABLED = true;
    public static final boolean SHOW_BOT_IN_NAVIGATION_DRAWAER = true;

}
