/*
 * Defines fixed string constants in one interface so that any code referring to them shares a
 * single spelling of each table or record name.
 */
package com.garrivik.milestone.core.data;

/**
 * Interface fields are implicitly public, static and final, and String constants like these are
 * inlined at compile time into every class that reads them, so a changed value takes effect only
 * in classes that are recompiled.
 */
public interface DBTables {
    String NEW_COMMENT = "NewComment";
    String CHATS = "Chats";
    String LANGUAGES = "Languages";
    String TRANSLATE = "Translate";
    String TRANSLATION = "Translation";
    /**
     * The constant's name and its value differ here ("SpotLocation"), so copy the literal rather
     * than deriving it from the name.
     */
    String SCLOCATIONS = "SpotLocation";
    /**
     * This field is named in mixed case, unlike the others, and must be referred to exactly as
     * DBTables.SessionCookie.
     */
    String SessionCookie = "SessionCookie";
    String USER_REGISTER = "UserRegister";

    String TEMPLET_INFO = "TempletInfo";
    String CHAT_INFO = "ChatInfo";
    String GROUP_INFO = "GroupInfo";
    String USER_PREFERENCES_INFO = "UserPreferencesInfo";
    String POST_INFO = "PostInfo";
    String WEBAPP_INFO = "WebAppInfo";
    String EMBEDLY_INFO = "EmbedlyInfo";
    String ORIGINAL_POST_INFO = "OriginalPostInfo";
    String GROUP_DATA_INFO = "GroupDataInfo";
    String WEB_DATA_INFO = "WebDataInfo";
    String ACTIVITY_FEED_INFO = "ActivityFeedInfo";
    String COMMENT_INFO = "CommentInfo";
    String CHAT_JOINED_INFO = "ChatJoinedInfo";
    String CHAT_EXPLORE_INFO = "ChatExploreInfo";
    String GROUP_POST_INFO = "GroupPostInfo";
    String SPOT_NOTIFICATION_SETTINGS = "SpotNotificationSettings";
    String POST = "Post";
    String ACTIVITY_FEED = "ActivityFeed";
    String ATTACHMENT = "Attachment";
    String ACTION = "Action";
    String CREATE_USER = "CreateUser";
    String OFFLINE_REQUEST = "OfflineRequest";
    /**
     * The value ends in lowercase "details", which does not match the constant's casing; Java
     * string comparison is case-sensitive, so copy the literal exactly.
     */
    String CUSTOM_USER_DETAILS = "CustomUserdetails";
    String APPROVAL_DATA = "ApprovalData";
    String APPROVAL_CC_USER_DATA = "ApprovalCCUserData";
    String APPROVAL_STATUS_DATA = "ApprovalStatusData";
    String APPROVAL_ORDER_DATA = "ApprovalOrderData";
    String BOT_POST = "BotPost";
    String BOT_POST_ACTION_DATA = "BotPostActionData";
    String BOT_POST_CONTROL_DATA = "BotPostControlData";
    String BOT_POST_CUSTOM_DATA = "BotPostCustomData";
    String BOT_POST_INNER_CUSTOM_DATA = "BotPostInnerCustomData";
    String BOT_POST_CONTENT = "BotPostContent";
    String BOT_POST_DATA = "BotPostData";
    String BOT_POST_STYLE = "BotPostStyle";
    String BOT_POST_NORMAL_STYLE = "BotPostNormalStyle";
    String BOT_POST_SELECTED_STYLE = "BotPostSelectedStyle";
    String BOT_POST_RESPONSE_STYLE = "BotPostResponseStyle";
    String BOT_POST_ACTIONS = "BotPostActions";
    String BOT_POST_ACTION_STYLE = "BotPostActionStyle";
    String BOT_POST_ACTION_CONTROL_DATA = "BotPostActionControlData";
    String BOT_POST_CONTROL_OPTIONS = "BotPostControlOptions";
    String NEW_USER = "NewUser";
    String SPOT_PREFERENCES = "SpotPreferences";
    String USER_SPOT_ACCESS = "UserSpotAccess";
    String VALUE_FORMAT = "ValueFormat";
    String SCHEDULED_APP_DATA = "ScheduledAppData";
    String SPONSORED_DATA = "SponsoredData";
    String USER_DETAIL = "UserDetail";
    String SPOT = "Spot";
    String SPOT_INFO = "SpotInfo";
    /**
     * These two values use lowercase words joined by an underscore, a different style from the
     * rest of the values.
     */
    String CHAT_NOTIFICATION_DATA = "chat_notification";
    String POST_NOTIFICATION_DATA = "post_notification";
    String USER_LAST_SEEN_ACTIVITY = "UserLastSeenActivity";
    String APP_USAGE_SESSION = "AppUsageSession";
    String SPOT_THEME = "SpotTheme";
    /**
     * Here the value repeats the constant's own name in upper case.
     */
    String SPOT_TOKENS = "SPOT_TOKENS";
    String TEMPLATE_DATA = "TemplateData";
    String TEMPLATE_DATA_DATE = "TemplateDataDate";
    /**
     * The value leaves out the "Scheduled" part of the constant's name.
     */
    String SCHEDULED_USERLIST_DATA = "UserListData";
    String ORDER_DATA_DATERANGE = "OrderDataDateRange";
    String HELP_TIPS_RULES = "HelpTipsRules";


}
