/*
 * Persists app settings and cached server data as key/value entries through the static helpers of
 * BasePreferenceManager, which this class extends. Flags, counters, URLs and ids are read and
 * written directly, and each getter supplies its own default for a missing key. Lists and objects
 * such as spots, users, groups and spam types become JSON strings through the shared Gson from
 * setAdaptors. Small string maps are parsed with org.json instead. Many keys are built by
 * appending an app, spot, group or user id to a fixed prefix, so each id gets its own entry in the
 * one store.
 */
package com.garrivik.milestone.prefs;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garrivik.R;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.UserInfo;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.wmdev.WMAppModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManager extends BasePreferenceManager {

    /**
     * These keys share one store with the keys built at call time, which are a prefix plus an id
     * or a caller-given string. A new constant must not match any of those combinations.
     */
    public static final String USER_INFO = "user_info";
    public static final String USER_LIST = "user_list";
    public static final String PREVIOUS_CHANNEL = "previous_channel";
    public static final String UNREAD_COUNT = "unread_count";
    public static final String CHAHHEL_LIST = "channel_list";
    public static final String CHANNEL_COLOR = "channel_color";
    public static final String CHANNEL_LOCATION_NAME = "channel_location_name";
    public static final String CHANNEL_LOCATION_ID = "channel_location_id";
    public static final String IS_APP_BAR_EXPANDED = "is_app_expanded";
    public static final String SKIP_NOTIFICATION_DIALOG = "skip_notification_dialog";
    public static final String CHANNEL_DATA_OUTDATED = "channel_data_out_dated";
    public static final String UNREAD_FEED_TAB_COUNT = "unread_feed_tab_count";
    public static final String UNREAD_CHAT_COUNT = "unread_chat_count";
    public static final String TRANSCODE_POST_ID = "transcode_post_id";
    public static final String APP_VERSION_CODE = "APP_VERSION_CODE";
    public static final String CSRF_TOKEN_ID = "CSRF_TOKEN_ID";
    public static final String XSRF_TOKEN_ID = "XSRF_TOKEN_ID";
    public static final String DIFF_SPOT_INFO = "diff_spot_info";
    public static final String BLOCKED_DOMAINS = "BLOCKED_DOMAINS";
    public static final String FIRST_VISIT_HOME = "first_visit_home";
    public static final String APPEARANCE_TYPE = "appearance_type";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String APP_LOCALE = "APP_LOCALE";
    public static final String APP_LOCALE_RESETTED = "APP_LOCALE_RESETTED";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String WEB_APP_BUNDLE_MANIFEST_VERSION = "WEB_APP_BUNDLE_MANIFEST_VERSION";
    public static final String WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME = "WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME";
    public static final String MANIFEST_BUNDLE_WEB_APPS = "MANIFEST_BUNDLE_WEB_APPS";
    public static final String MANIFEST_BUNDLE_COMMON_APPS = "MANIFEST_BUNDLE_COMMON_APPS";
    public static final String NON_HIDDEN_WEB_APP = "NON_HIDDEN_WEB_APP";
    public static final String WM_APP_LIST = "wm_app_list";
    public static final String IS_BUNDLE_DOWNLOADING = "IS_BUNDLE_DOWNLOADING";
    private static final String FEEDS_LAST_MODIFIED_DATE = "FEEDS_LAST_MODIFIED_DATE";
    private static final String FORCE_BUNDLE_FROM_LOCAL = "FORCE_BUNDLE_FROM_LOCAL";
    public static final String SAVE_USER_LOG_LEVEL = "user_log_level";
    public static final String APP_USAGE_SYNC_DATE = "app_usage_sync_date";
    private static final String CURRENT_CHANNEL_INFO = "current_channel_info";
    private static final String CURRENT_CHANNEL_COVER_IMAGE = "current_channel_cover_image";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_MOBILE_NUMBER = "user_mobile_number";
    public static final String SHOW_USER_LOCATION = "show_user_loc";
    public static final String USER_MODIFIED_TIME = "user_modified_time";
    public static final String CHANNEL_UPDATED_TIME = "channel_updated_time";
    public static final String SSID = "ssid";
    public static final String SERVER_URL = "server_url";
    private static final String TAG = "App.PreferenceManager";
    /**
     * Stays null until the first setAdaptors call fills it. After that, every setAdaptors caller
     * gets this same instance.
     */
    static Gson gson;
    private static final String LATITUDE_FETCHED = "lattude_fetched";
    private static final String BADGE_COUNT = "badge_count";
    private static final String FORCE_REST_DEBUG = "force_rest_debug";
    private static final String APP_IN_BACKGROUND = "app_in_background";
    private static final String RELOAD_SOCIAL_FEED = "_reload_social_feed";
    private static final String INLINE_LANG = "inline_lang";
    private static final String JUST_LOGGEDIN_HYBRID = "just_logged_in_hybrid";
    private static final String CUSTOM_AUTH_TYPE = "auth_type";
    private static final String LONGITUDE_FETCHED = "longitude_fetched";
    private static final String ALTITUDE_FETCHED = "altitude_fetched";
    static final String CHAT_SELECTION_MODE = "chat_selectionMode";
    private static final String CONNECTIVITY_CHANGE_TIMESTAMP = "connectionChanged";
    private static final String SHOULD_SHOW_UPDATE_BADGE_IN_POST_LIST = "shouldShowUpdateBadgeInPostList";
    static final String ANALYTICS_ENABLED = "analytics_enabled";
    static final String APP_AUTO_START = "autostart_enabled";
    private static final String APP_AUTO_TRANSLATE = "autotranslate_enabled";
    static final String COOKIE_VALUE = "cookie_value";
    static final String SECURITY_TYPE = "security_type";
    static final String WSO_CHANNEL_ID = "wso2_channel_id";

    /**
     * Decodes the JSON array written by saveBlockedDomains. The empty list created first is
     * replaced by whatever Gson returns, so with no entry stored, Gson's null for the blank
     * default comes back, not an empty list. Only a parse failure, which is logged, leaves the
     * empty list as the result.
     */
    public static List<String> getBlockedDomains() {
        List<String> domains = new ArrayList<>();
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<String>>() {}.getType();
            domains = gson.fromJson(BasePreferenceManager.getString(BLOCKED_DOMAINS, ""), listType);
            SCLogsManager.getSCLogger().logInfo("Get Blocked Domains" + ObjectHelper.getSize(domains));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return domains;
    }

    /**
     * If serialization throws, infoString stays null and that null is still written, replacing any
     * earlier domain list.
     */
    public static void saveBlockedDomains(List<String> channelInfo) {
        String infoString = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<String>>() {}.getType();
            infoString = gson.toJson(channelInfo, listType);
            SCLogsManager.getSCLogger().logInfo("Set Blocked Domains" + ObjectHelper.getSize(channelInfo));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        BasePreferenceManager.saveString(BLOCKED_DOMAINS, infoString);
    }

    /**
     * Decodes the whole spot list stored under CHAHHEL_LIST. It returns null both when no list was
     * stored and when parsing fails, so callers must null-check.
     */
    public static List<Spot> getChannelById(String key) {
        List<Spot> channelInfo = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<Spot>>() {}.getType();
            channelInfo = gson.fromJson(BasePreferenceManager.getString(CHAHHEL_LIST, null), listType);

            SCLogsManager.getSCLogger().logInfo("" + ObjectHelper.getSize(channelInfo));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return null;
        }
        return channelInfo;
    }

    public static void setShowNewUpdateBadgeInPostList(boolean showUpdateBadge) {
        BasePreferenceManager.saveBoolean(SHOULD_SHOW_UPDATE_BADGE_IN_POST_LIST, showUpdateBadge);
    }

    public static boolean shouldShowNewUpdateBadgeInPostList() {
        return BasePreferenceManager.getBoolean(SHOULD_SHOW_UPDATE_BADGE_IN_POST_LIST, false);
    }

    /*
     * Clear the preferences when a new URL is set
     */
    public static void setServerURL(String url) {
        // The clear must come before the save; in the other order the new URL would be wiped along
        // with every other entry.
        BasePreferenceManager.clear();
        BasePreferenceManager.saveString(SERVER_URL, url);
    }

    /**
     * With no stored URL, this falls back to the server_url string resource, so AppHolder's
     * context must be available when it is called.
     */
    public static String getServerURL() {
        return BasePreferenceManager.getString(SERVER_URL, com.garrivik.milestone.AppHolder.getContext().getString(R.string.server_url));
    }

    public static void setAuthValid(boolean isAuthValid) {
        BasePreferenceManager.saveBoolean("auth", isAuthValid);
    }

    public static boolean isAuthValid() {
        // Defaults to true, so auth counts as valid until false is explicitly saved.
        return BasePreferenceManager.getBoolean("auth", true);
    }

    public static void clearCustomAuthType() {
        // Stores a blank value instead of removing the key, so getCustomAuthType returns the same
        // blank as when it was never set.
        BasePreferenceManager.saveString(CUSTOM_AUTH_TYPE, "");
    }

    public static String getCustomAuthType() {
        return BasePreferenceManager.getString(CUSTOM_AUTH_TYPE, "");
    }

    public static void setCustomAuthType(String authType) {
        BasePreferenceManager.saveString(CUSTOM_AUTH_TYPE, authType);
    }

    public static boolean getTabVisibilty() {
        return BasePreferenceManager.getBoolean("tab_visible", true);
    }

    public static void setTabVisibilty(boolean isTabVisible) {
        BasePreferenceManager.saveBoolean("tab_visible", isTabVisible);
    }

    public static String getUserLogLevel() {
        // The level reads as INFO until one is saved.
        return BasePreferenceManager.getString(SAVE_USER_LOG_LEVEL, "INFO");
    }

    public static void setUserLogLevel(String logLevel) {
        BasePreferenceManager.saveString(SAVE_USER_LOG_LEVEL, logLevel);
    }

    public static void setForcedUpdate(boolean value) {
        BasePreferenceManager.saveBoolean("app_update_forced", value);
    }

    public static boolean isForcedUpdate() {
        return BasePreferenceManager.getBoolean("app_update_forced", false);
    }

    public static void setAppUpdateStatus(int version) {
        BasePreferenceManager.saveInt("app_update", version);
    }

    public static int getAppUpdateStatus() {
        // Returns 0 before any status is saved.
        return BasePreferenceManager.getInt("app_update", 0);
    }

    public static void setAppUpdateAvailableCounter(int counter) {
        BasePreferenceManager.saveInt("app_update_counter", counter);
    }

    public static int getAppUpdateAvailableCounter() {
        return BasePreferenceManager.getInt("app_update_counter", 0);
    }

    public static void saveViewWidthForCallOutsCard(int value) {
        BasePreferenceManager.saveInt("callouts_view_width", value);
    }

    public static int getViewWidthForCallOutsCard() {
        return BasePreferenceManager.getInt("callouts_view_width", 0);
    }

    public static void saveCookieValue(String Value) {
        BasePreferenceManager.saveString("cookie_value", Value);
    }

    public static String getCookieValue() {
        return BasePreferenceManager.getString("cookie_value", "");
    }

    public static void setGroupChecked(boolean v) {
        BasePreferenceManager.saveBoolean("Group value", v);
    }

    public static boolean isGroupChecked() {
        return BasePreferenceManager.getBoolean("Group value", false);
    }

    public static void setOneOnOneChecked(boolean v) {
        BasePreferenceManager.saveBoolean("oneOne value", v);
    }

    public static boolean isOneOnOneChecked() {
        return BasePreferenceManager.getBoolean("oneOne value", false);
    }

    public static void setFromFeedListPage(boolean v) {
        BasePreferenceManager.saveBoolean("FromFeedListPage", v);
    }

    public static boolean isFromFeedListPage() {
        return BasePreferenceManager.getBoolean("FromFeedListPage", false);
    }

    public static void setGridType(boolean v) {
        BasePreferenceManager.saveBoolean("gridType", v);
    }

    public static boolean isGridType() {
        return BasePreferenceManager.getBoolean("gridType", true);
    }

    public static void saveTargetUserId(String userId) {
        BasePreferenceManager.saveString("userId", userId);
    }

    public static String getTargetUserId() {
        return BasePreferenceManager.getString("userId", "");
    }

    public static int getUnexecutedTrigger() {
        // Returns -1 while no trigger is stored, so a real trigger saved as -1 could not be told
        // apart from none.
        return BasePreferenceManager.getInt("connectivityTrigger", -1);
    }

    public static void saveUnexecutedTrigger(int val) {
        BasePreferenceManager.saveInt("connectivityTrigger", val);
    }

    public static long getConnectivityChangeTimestamp() {
        // Returns 0 before the first timestamp is saved.
        return BasePreferenceManager.getLong(CONNECTIVITY_CHANGE_TIMESTAMP, 0L);
    }

    public static void saveConnectionChangeTimestamp(long val) {
        BasePreferenceManager.saveLong(CONNECTIVITY_CHANGE_TIMESTAMP, val);
    }

    public static void saveTargetNotificationSetting(String type, boolean value) {
        // The type string is the key itself, so it shares the key space with every other entry.
        // Each setting reads as true until saved otherwise.
        BasePreferenceManager.saveBoolean(type, value);
    }

    public static boolean getTargetNotificationSetting(String type) {
        return BasePreferenceManager.getBoolean(type, true);
    }

    public static boolean isJustLoggedInHybrid()
    {
        return BasePreferenceManager.getBoolean(JUST_LOGGEDIN_HYBRID, false);
    }

    public static void setJustLoggedInHybrid(boolean value)
    {
        BasePreferenceManager.saveBoolean(JUST_LOGGEDIN_HYBRID, value);
    }

    /**
     * Holds a per-app group list under appID plus "join"; for example, app "A7" reads "A7join".
     * Null comes back when nothing was stored or parsing failed.
     */
    public static List<Groups> getJoinedList(String appID) {
        List<Groups> joinedList = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<Groups>>() {}.getType();
            joinedList = gson.fromJson(BasePreferenceManager.getString(appID + "join", null), listType);

            SCLogsManager.getSCLogger().logInfo("" + ObjectHelper.getSize(joinedList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return null;
        }
        return joinedList;
    }

    /**
     * If serialization fails, joinedList stays null and that null is still written under appID
     * plus "join".
     */
    public static void saveJoinedList(String appID, List<Groups> groupsList) {
        String joinedList = null;
        Gson gson = setAdaptors();
        try {
            Type groupType = new TypeToken<List<Groups>>() {}.getType();
            joinedList = gson.toJson(groupsList, groupType);
            SCLogsManager.getSCLogger().logInfo("joinList " + ObjectHelper.getSize(groupsList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        BasePreferenceManager.saveString(appID + "join", joinedList);
    }

    /**
     * Uses the same scheme as getJoinedList with the suffix "explore", so an app's explore list
     * and joined list live in separate entries.
     */
    public static List<Groups> getExploreList(String appID) {
        List<Groups> exploreList = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<Groups>>() {}.getType();
            exploreList = gson.fromJson(BasePreferenceManager.getString(appID + "explore", null), listType);

            SCLogsManager.getSCLogger().logInfo("" + ObjectHelper.getSize(exploreList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return null;
        }
        return exploreList;
    }

    /**
     * Serializes into appID plus "explore"; as with saveJoinedList, a failure writes null there.
     */
    public static void saveExploreList(String appID, List<Groups> groupsList) {
        String joinedList = null;
        Gson gson = setAdaptors();
        try {
            Type groupType = new TypeToken<List<Groups>>() {}.getType();
            joinedList = gson.toJson(groupsList, groupType);
            SCLogsManager.getSCLogger().logInfo("exploreList " + ObjectHelper.getSize(groupsList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        BasePreferenceManager.saveString(appID + "explore", joinedList);
    }

    public static void forceBundleFromLocal(boolean value)
    {
        BasePreferenceManager.saveBoolean(FORCE_BUNDLE_FROM_LOCAL, value);
    }

    public static boolean isForceBundleFromLocal()
    {
        return BasePreferenceManager.getBoolean(FORCE_BUNDLE_FROM_LOCAL, false);
    }

    public static boolean isFirstVisitedHome() {
        // Defaults to true, so a read before any save reports a first visit.
        return BasePreferenceManager.getBoolean(FIRST_VISIT_HOME, true);
    }

    public static void setFirstVisitHome(boolean value) {
        BasePreferenceManager.saveBoolean(FIRST_VISIT_HOME, value);
    }

    public static int getBadgeCount() {
        return BasePreferenceManager.getInt(BADGE_COUNT, 0);
    }

    public static void saveBadgeCount(int badgeCount) {
        BasePreferenceManager.saveInt(BADGE_COUNT, badgeCount);
    }

    //region Getters and Setters

    public static String getUnreadCount(String appID) {
        // The count is kept as a string per app under UNREAD_COUNT plus appID, for example
        // "unread_countA7", and reads "0" when unset.
        return BasePreferenceManager.getString(UNREAD_COUNT + appID, "0");
    }

    public static void saveUnreadCount(String value, String appID) {
        BasePreferenceManager.saveString(UNREAD_COUNT + appID, value);
    }

    public static boolean isFirstTimelaunch() {
        // Reads true until setFirstTimeLaunch(false) has been saved.
        return BasePreferenceManager.getBoolean("firstTime", true);
    }

    public static void setFirstTimeLaunch(boolean firstTime) {
        BasePreferenceManager.saveBoolean("firstTime", firstTime);
    }

    public static boolean isReloadSocialFeed(String appUUID) {
        // Keeps one flag per app, keyed appUUID plus RELOAD_SOCIAL_FEED, for example
        // "A7_reload_social_feed". It reads false when unset.
        return BasePreferenceManager.getBoolean(appUUID + RELOAD_SOCIAL_FEED, false);
    }

    public static void saveReloadSocialFeed(String appUUID, boolean value) {
        if (value)
            BasePreferenceManager.saveBoolean(appUUID + RELOAD_SOCIAL_FEED, true);
        else
            BasePreferenceManager.saveBoolean(appUUID + RELOAD_SOCIAL_FEED, null);
    }

    public static void setRefresh(boolean value)
    {
        BasePreferenceManager.saveBoolean("do_refresh", value);
    }

    public static boolean doRefresh()
    {
        return BasePreferenceManager.getBoolean("do_refresh",false);
    }

    public static void setActionFeedRefresh(boolean value)
    {
        BasePreferenceManager.saveBoolean("do_action_feed_refresh", value);
    }

    public static boolean doActionFeedRefresh()
    {
        return BasePreferenceManager.getBoolean("do_action_feed_refresh",false);
    }

    /**
     * Returns the stored APP_TOKEN, or null when none was saved.
     */
    public static String getAppToken()   {
        return getTokenForApp();
    }


    private static String getTokenForApp() {
        String token = BasePreferenceManager.getString("APP_TOKEN", null);

        BasePreferenceManager.saveString("APP_TOKEN", token);
        return token;
    }

    public static void saveAppToken(String token) {
        BasePreferenceManager.saveString("APP_TOKEN", token);
    }



    /**
     * Looks the token up in two steps: CSRF_TOKEN_ID holds the name of another key, and the token
     * is read from that key. Both steps default to blank, so the result stays blank until the key
     * name and the token have both been stored.
     */
    public static String getCSRFToken() {
        String csrfToekn = "";
        String csrfTokenKey = BasePreferenceManager.getString(CSRF_TOKEN_ID, "");
        csrfToekn = BasePreferenceManager.getString(csrfTokenKey, "");
        return csrfToekn;
    }

    /**
     * Writes only when a key name is already stored under CSRF_TOKEN_ID. Otherwise the token is
     * dropped without any log, so that name must be saved first.
     */
    public static void saveCSRFToken(String CSRFToken) {
        String csrfTokenKey = BasePreferenceManager.getString(CSRF_TOKEN_ID, "");
        if (!TextUtils.isEmpty(csrfTokenKey)) {
            BasePreferenceManager.saveString(csrfTokenKey, CSRFToken);
        }
    }

    public static String getXSRFToken() {
        // Uses the same two-step lookup as getCSRFToken, through the key name stored under
        // XSRF_TOKEN_ID.
        String csrfTokenKey = BasePreferenceManager.getString(XSRF_TOKEN_ID, "");
        return BasePreferenceManager.getString(csrfTokenKey, "");
    }

    public static void saveXSRFToken(String XSRFToken) {
        // The token is dropped silently while no key name is stored under XSRF_TOKEN_ID.
        String csrfTokenKey = BasePreferenceManager.getString(XSRF_TOKEN_ID, "");
        if (!TextUtils.isEmpty(csrfTokenKey)) {
            BasePreferenceManager.saveString(csrfTokenKey, XSRFToken);
        }
    }

    public static String getWso2ChannelId() {
        return BasePreferenceManager.getString("wso2_channel_id", "");
    }

    public static void setWso2ChannelId(String channelId) {
        BasePreferenceManager.saveString("wso2_channel_id", channelId);
    }

    public static String getPostNotificationId()
    {
        return BasePreferenceManager.getString("postNotificationId", "");
    }

    public static void setPostNotificationId(String value)
    {
        BasePreferenceManager.saveString("postNotificationId", value);
    }

    public static String getNotification(String notificationId)
    {
        // The notification id is the key itself; the result is blank when nothing was saved under
        // it.
        return BasePreferenceManager.getString(notificationId, "");
    }

    public static void saveNotification(String notificationId, String notificationMessage)
    {
        BasePreferenceManager.saveString(notificationId,notificationMessage);
    }

    //endregion

    public static String getEmail() {
        // Returns null, not blank, when no email was saved.
        return BasePreferenceManager.getString(USER_EMAIL, null);
    }

    public static void setEmail(String value) {
        BasePreferenceManager.saveString(USER_EMAIL, value);
    }

    public static String getMobileNumber() { return BasePreferenceManager.getString(USER_MOBILE_NUMBER, null);}

    public static void setMobileNumber(String value) { BasePreferenceManager.saveString(USER_MOBILE_NUMBER, value);}

    public static String getTempUserId() {
        return BasePreferenceManager.getString("TEMP_USER_ID", null);
    }

    public static void saveTempUserId(String userId) {
        BasePreferenceManager.saveString("TEMP_USER_ID", userId);
    }

    public static String getSSID() {
        return BasePreferenceManager.getString(SSID, null);
    }

    public static void saveSSID(String value) {
        if (value != null) {
            BasePreferenceManager.saveString(SSID, value);
        } else {
            BasePreferenceManager.saveString(SSID, null);
        }
    }

    /**
     * Serializes the spot with the shared Gson. If that throws, null is written in place of the
     * old entry and a warning is logged.
     */
    public static void savePreviousChannel(Spot previousChannel) {
        Gson gson = setAdaptors();
        try {
            String previousChannelString = gson.toJson(previousChannel, Spot.class);
            BasePreferenceManager.saveString(PREVIOUS_CHANNEL, previousChannelString);
        }
        catch (Exception e) {
            BasePreferenceManager.saveString(PREVIOUS_CHANNEL, null);
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * A missing entry reads as blank, which Gson turns into null. A parse error is logged as a
     * warning and also gives null.
     */
    public static Spot getPreviousChannel() {
        Gson gson = setAdaptors();
        Spot spot = null;
        try {
            String previousChannelString = BasePreferenceManager.getString(PREVIOUS_CHANNEL, "");
            spot = gson.fromJson(previousChannelString, Spot.class);
        }
        catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return spot;
    }

    /**
     * Each coordinate's raw double bits go into a long entry, which keeps full precision, and
     * getLocation restores them exactly with Double.longBitsToDouble. A null location stores 0L
     * for both, which reads back as 0.0, 0.0 because the bits 0L are +0.0.
     */
    public static void saveLocation(Location location) {
        if (location != null) {
            BasePreferenceManager.saveLong(LATITUDE, Double.doubleToLongBits(location.getLatitude()));
            BasePreferenceManager.saveLong(LONGITUDE, Double.doubleToLongBits(location.getLongitude()));
        }
        else {
            BasePreferenceManager.saveLong(LATITUDE, 0L);
            BasePreferenceManager.saveLong(LONGITUDE, 0L);
        }
    }

    /**
     * Uses the same bit encoding as saveLocation but writes separate *_FETCHED keys and also keeps
     * altitude. getSavedLocation reads these keys, not the ones saveLocation writes.
     */
    public static void saveFetchedChannelsLocation(Location location) {
        if (location != null) {
            BasePreferenceManager.saveLong(LATITUDE_FETCHED, Double.doubleToLongBits(location.getLatitude()));
            BasePreferenceManager.saveLong(LONGITUDE_FETCHED, Double.doubleToLongBits(location.getLongitude()));
            BasePreferenceManager.saveLong(ALTITUDE_FETCHED, Double.doubleToLongBits(location.getAltitude()));
        }
        else {
            BasePreferenceManager.saveLong(LATITUDE_FETCHED, 0L);
            BasePreferenceManager.saveLong(LONGITUDE_FETCHED, 0L);
            BasePreferenceManager.saveLong(ALTITUDE_FETCHED, 0L);
        }
    }

    public static Location getSavedLocation() {

        // If nothing is stored, each default of 0L decodes to 0.0, so an unset location cannot be
        // told apart from one at 0, 0, 0.
        double fetchedLatitude = Double.longBitsToDouble(BasePreferenceManager.getLong(LATITUDE_FETCHED, 0L));
        double fetchedLongitude = Double.longBitsToDouble(BasePreferenceManager.getLong(LONGITUDE_FETCHED, 0L));
        double fetchedAltitude = Double.longBitsToDouble(BasePreferenceManager.getLong(ALTITUDE_FETCHED, 0L));

        double[] location = new double[3];

        location[0] = fetchedLatitude;
        location[1] = fetchedLongitude;
        location[2] = fetchedAltitude;

        Location locationObj = new Location("");
        locationObj.setLatitude(location[0]);
        locationObj.setLongitude(location[1]);
        locationObj.setAltitude(location[2]);
        return locationObj;
    }

    /**
     * Returns {latitude, longitude} from the keys saveLocation writes, with 0.0 for any that are
     * unset.
     */
    public static double[] getLocation() {
        double fetchedLatitude = Double.longBitsToDouble(BasePreferenceManager.getLong(LATITUDE, 0L));
        double fetchedLongitude = Double.longBitsToDouble(BasePreferenceManager.getLong(LONGITUDE, 0L));

        double[] location = new double[2];

        location[0] = fetchedLatitude;
        location[1] = fetchedLongitude;

        return location;
    }

    public static boolean isSkippedNotification() {
        return BasePreferenceManager.getBoolean(SKIP_NOTIFICATION_DIALOG, false);
    }

    public static void setSkipNotification(boolean value) {
        BasePreferenceManager.saveBoolean(SKIP_NOTIFICATION_DIALOG, value);
    }

    public static boolean isNavigateToPostList() {
        return BasePreferenceManager.getBoolean("navigateToPostList", false);
    }

    public static void setNavigateToPostList(boolean value) {
        BasePreferenceManager.saveBoolean("navigateToPostList", value);
    }

    public static boolean isNewPostCreated() {
        return BasePreferenceManager.getBoolean("newPostCreated", false);
    }

    public static void setNewPostCreated(boolean value) {
        BasePreferenceManager.saveBoolean("newPostCreated", value);
    }

    public static boolean isUserLogedIn() {
        return BasePreferenceManager.getBoolean("isUserLogedIn", false);
    }

    public static void setUserLogedIn(boolean value) {
        BasePreferenceManager.saveBoolean("isUserLogedIn", value);
    }

    public static String getFeedTabCount(String appID) {
        // This per-app counter is kept as a string under UNREAD_FEED_TAB_COUNT plus appID and
        // reads "0" when unset.
        return BasePreferenceManager.getString(UNREAD_FEED_TAB_COUNT + appID, "0");
    }

    public static void saveFeedTabCount(String value, String appID) {
        BasePreferenceManager.saveString(UNREAD_FEED_TAB_COUNT + appID, value);
    }

    public static int getChatUnReadCount(String appID) {
        // Unlike the feed tab count, this is an int entry, keyed UNREAD_CHAT_COUNT plus appID, and
        // reads 0 when unset.
        return BasePreferenceManager.getInt(UNREAD_CHAT_COUNT + appID, 0);
    }

    public static void saveChatUnReadCount(int value, String appID) {
        BasePreferenceManager.saveInt(UNREAD_CHAT_COUNT + appID, value);
    }

    public static void saveToken(String key, Map<String, String> tokenMap) {
        // Delegates to putChannelMap, so the map is stored as JSON under key and can be read back
        // with getChannelMap.
        putChannelMap(key, tokenMap);
    }

    /**
     * Keyed USER_INFO plus imHostId. Nothing stored gives null, while a parse failure gives a new
     * empty UserInfo, so callers see different results for the two cases.
     */
    public static UserInfo getUserInfo(String imHostId)  {
        UserInfo userInfo = null;
        Gson gson = setAdaptors();
        try {
            String userInfoString = BasePreferenceManager.getString(USER_INFO + imHostId, null);
            userInfo = gson.fromJson(userInfoString, UserInfo.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * If serialization fails, null is written under USER_INFO plus imHostId, replacing the saved
     * user.
     */
    public static void saveUserInfo(String imHostId, UserInfo userInfo)   {
        String jsonString = null;
        Gson gson = setAdaptors();
        try {
            jsonString = gson.toJson(userInfo, UserInfo.class);
            SCLogsManager.getSCLogger().logInfo("saveUserInfo ", userInfo);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        BasePreferenceManager.saveString(USER_INFO + imHostId, jsonString);
    }

    /**
     * Every call uses the one DIFF_SPOT_INFO entry, and a failed serialization writes null there.
     */
    public static void saveDiferentSpotInfo(Spot spot)  {
        String jsonString = null;
        Gson gson = setAdaptors();
        try {
            jsonString = gson.toJson(spot, Spot.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        BasePreferenceManager.saveString(DIFF_SPOT_INFO, jsonString);

    }

    /**
     * As with getUserInfo, this returns null when nothing is stored and an empty Spot when parsing
     * fails.
     */
    public static Spot getDiferentSpotInfo()  {
        Spot spot = null;
        Gson gson = setAdaptors();
        try {
            String userInfoString = BasePreferenceManager.getString(DIFF_SPOT_INFO, null);
            spot = gson.fromJson(userInfoString, Spot.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            spot = new Spot();
        }
        return spot;
    }

    public static String getAppearanceType()
    {
        // The key depends on the spot currently held by SpotHomeUtilsMemoryCache. A value saved by
        // saveAppearanceType for another spot id stays hidden until that spot becomes current.
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        return BasePreferenceManager.getString(APPEARANCE_TYPE + currentSpotId, "");
    }

    public static void saveAppearanceType(String value, String currentSpotId)
    {
        BasePreferenceManager.saveString(APPEARANCE_TYPE + currentSpotId, value);
    }

    /**
     * Serializes the list and stores it under USER_LIST plus the current spot id from
     * SpotHomeUtilsMemoryCache, so each spot has its own user list. A failed serialization writes
     * null there.
     */
    public static void saveUserList(List<NewUser> userList)   {
        String jsonString = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<NewUser>>() {}.getType();
            jsonString = gson.toJson(userList, listType);
            SCLogsManager.getSCLogger().logInfo("saveUserList " + ObjectHelper.getSize(userList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        BasePreferenceManager.saveString(USER_LIST + currentSpotId, jsonString);
    }

    /**
     * Reads the list for whichever spot is current at call time. The result is null when nothing
     * is stored, and also on a parse error, which is logged.
     */
    public static List<NewUser> getUserList()   {
        List<NewUser> userList = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<NewUser>>() {}.getType();
            String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            String userListString = BasePreferenceManager.getString(USER_LIST + currentSpotId, null);
            userList = gson.fromJson(userListString, listType);
            SCLogsManager.getSCLogger().logInfo("" + ObjectHelper.getSize(userList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return userList;
    }

    public static void saveLocalImageCacheList(Map<String, String> listMap)   {
        // Uses a plain new Gson rather than setAdaptors; the map is read back through jsonToMap.
        BasePreferenceManager.saveString("localImageCache", new Gson().toJson(listMap));
    }

    public static Map<String, String> getLocalImageCacheList() {
        // A blank value means nothing is stored, and jsonToMap then returns null. A JSON error is
        // logged as a warning and also gives null.
        String listString = BasePreferenceManager.getString("localImageCache", "");
        Map<String, String> list = null;
        try {
            list = jsonToMap(listString);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return list;
    }

    public static void saveChannelImageColor(Map<String, String> colorMap)   {
        BasePreferenceManager.saveString("channelImageColor", new Gson().toJson(colorMap));
    }

    public static Map<String, String> getChannelImageColor() {
        // When nothing is saved, the default is a color resource id turned into digits, which is
        // not a JSON object. The JSONObject constructor then throws, the warning is logged and
        // null is returned.
        String listString = BasePreferenceManager.getString("channelImageColor", String.valueOf(R.color.transparent_button));
        Map<String, String> list = null;
        try {
            list = jsonToMap(listString);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return list;
    }

    /**
     * Flattens a JSON object into a string map. Null or blank input returns null, not an empty
     * map, and malformed input throws JSONException. getString turns non-string values into text;
     * for example, {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}".
     */
    public static Map<String,String> jsonToMap(String t) throws JSONException {

        HashMap<String, String> map = new HashMap<String, String>();
        if(t != null && !t.equals("")) {
            JSONObject jObject = new JSONObject(t);

            Iterator<?> keys = jObject.keys();

            while (keys.hasNext()) {

                String key = (String) keys.next();
                String value = jObject.getString(key);

                map.put(key, value);

            }

            return map;
        } else {
            return null;
        }
    }

    /**
     * Keeps only the "result" entry, as a JSONObject, and skips every other key; for example,
     * {"result":{"x":1},"status":"ok"} yields a one-entry map. If "result" holds anything but an
     * object, getJSONObject throws JSONException. Null or blank input returns null.
     */
    public static Map<String,Object> jsonToMapObject(String t) throws JSONException {

        HashMap<String, Object> map = new HashMap<String, Object>();
        if(t != null && !t.equals("")) {
            JSONObject jObject = new JSONObject(t);

            Iterator<?> keys = jObject.keys();

            while (keys.hasNext()) {

                String key = (String) keys.next();
                if(key.equals("result")) {
                    JSONObject appsObject = jObject.getJSONObject(key);
                    map.put(key, appsObject);
                }
            }

            return map;
        } else {
            return null;
        }
    }

    public static void saveChannelListUpdatedTime(long value)
    {
        BasePreferenceManager.saveLong(CHANNEL_UPDATED_TIME, value);
    }

    public static long getChannelListUpdatedTime()
    {
        // Returns 0 before any update time is saved.
        return BasePreferenceManager.getLong(CHANNEL_UPDATED_TIME, 0L);
    }


    public static void saveForceRest(boolean value)
    {
        BasePreferenceManager.saveBoolean(FORCE_REST_DEBUG, value);
    }

    public static boolean isForceRest()
    {
        return BasePreferenceManager.getBoolean(FORCE_REST_DEBUG, false);
    }

    public static ArrayList<WMAppModel> getWMAppList()
    {
        // Reads the list kept by BasePreferenceManager under WM_APP_LIST; addToWMAppList allows
        // for a null result.
        return BasePreferenceManager.getArrayList(WM_APP_LIST);
    }

    private static void setWMAppList(ArrayList<WMAppModel> wmAppList)
    {
        BasePreferenceManager.saveArrayList(wmAppList, WM_APP_LIST);
    }

    /**
     * Works as read, append, write. The new model goes at the end, then a LinkedHashSet drops
     * duplicates by WMAppModel's equals and hashCode while keeping first-seen order, so re-adding
     * an app already in the list leaves it at its earlier position.
     */
    public static void addToWMAppList(WMAppModel wmAppModel)
    {
        ArrayList<WMAppModel> wmAppList = getWMAppList();
        wmAppList = wmAppList == null ? new ArrayList<>() : wmAppList;
        wmAppList.add(wmAppModel);
        Set<WMAppModel> set = new LinkedHashSet<>(wmAppList);
        setWMAppList(new ArrayList<>(set));
    }

    public static Set<String> getTranscodePostIds()
    {
        // Returns null when no set has been saved.
        return BasePreferenceManager.getStringSet(TRANSCODE_POST_ID, null);
    }

    private static void setTranscodePostIds(Set<String> postIds)
    {
        BasePreferenceManager.saveStringSet(postIds, TRANSCODE_POST_ID);
    }

    /**
     * Starts a new set when none is stored; adding an id that is already present changes nothing.
     */
    public static void addToTranscodePostIds(String postId)
    {
        Set<String> ids = getTranscodePostIds();
        ids = ids == null ? new HashSet<>() : ids;
        ids.add(postId);
        setTranscodePostIds(ids);
    }

    /**
     * Returns false when no set is stored, when the set is empty, or when the id was not in it.
     * The set is written back only when it was non-empty.
     */
    public static boolean removeFromTranscodePostIds(String postId)
    {
        boolean success = false;
        Set<String> postIds = getTranscodePostIds();
        if (postIds != null && postIds.size() != 0)
        {
            success = postIds.remove(postId);
            setTranscodePostIds(postIds);
        }
        return success;
    }

    public static int getAutoTranslateCounter()
    {
        return BasePreferenceManager.getInt("auto_translate_counter", 0);
    }

    public static void setAutoTranslateCounter(int counter)
    {
        BasePreferenceManager.saveInt("auto_translate_counter", counter);
    }

    public static boolean isLocationPermission()
    {
        return BasePreferenceManager.getBoolean("loc_perm", true);
    }

    public static void setLocationPermission(boolean b) {
        BasePreferenceManager.saveBoolean("loc_perm", b);
    }

    public static boolean isAutoStartEnabled() {
        return BasePreferenceManager.getBoolean(APP_AUTO_START, false);
    }

    public static void saveAutoStartEnabled(boolean enabled) {
        BasePreferenceManager.saveBoolean(APP_AUTO_START, enabled);
    }

    public static boolean isAnalyticsEnabled() {
        return BasePreferenceManager.getBoolean(ANALYTICS_ENABLED, false);
    }

    public static void saveAnalyticsEnabled(boolean enabled) {
        BasePreferenceManager.saveBoolean(ANALYTICS_ENABLED, enabled);
    }

    public static boolean isAutoTranslateEnabled() {
        return BasePreferenceManager.getBoolean(APP_AUTO_TRANSLATE, false);
    }

    public static void saveAutoTranslateEnabled(boolean enabled) {
        BasePreferenceManager.saveBoolean(APP_AUTO_TRANSLATE, enabled);
    }

    public static boolean wasinBackground()
    {
        return BasePreferenceManager.getBoolean(APP_IN_BACKGROUND, false);
    }

    public static void setwasinBackground(boolean inBackground)
    {
        BasePreferenceManager.saveBoolean(APP_IN_BACKGROUND, inBackground);
    }

    public static boolean isChatinselectionMode()
    {
        return BasePreferenceManager.getBoolean(CHAT_SELECTION_MODE, false);
    }

    public static void saveChatInSelectionMode(boolean selectionMode)
    {
        BasePreferenceManager.saveBoolean(CHAT_SELECTION_MODE, selectionMode);
    }

    public static void setAppUsageSyncDate(String dateString)
    {
        BasePreferenceManager.saveString(APP_USAGE_SYNC_DATE, dateString);
    }

    public static String getAppUsageSyncDate()
    {
        return BasePreferenceManager.getString(APP_USAGE_SYNC_DATE, null);
    }

    public static void saveInlineLangCode(String langCode)
    {
        BasePreferenceManager.saveString(INLINE_LANG, langCode);
    }

    public static String getInlineLangCode()
    {
        return BasePreferenceManager.getString(INLINE_LANG, "");
    }

    public static void saveCurrentChannelColor(String color, String appID)
    {
        BasePreferenceManager.saveString(CHANNEL_COLOR + appID, color);
    }

    public static String getCurrentChannelColor(String appID)
    {
        // Returns null when no color was saved for the app.
        return BasePreferenceManager.getString(CHANNEL_COLOR + appID, null);
    }

    public static void saveGroupId(String groupId)
    {
        BasePreferenceManager.saveString("groupId", groupId);
    }

    public static String getGroupId()
    {
        return BasePreferenceManager.getString("groupId", "");
    }

    public static void saveGroupName(String groupName)
    {
        BasePreferenceManager.saveString("groupName", groupName);
    }

    public static String getGroupName()
    {
        return BasePreferenceManager.getString("groupName", "");
    }

    public static void saveLaunchURL(String launchURL)
    {
        BasePreferenceManager.saveString("launchURL", launchURL);
    }

    public static String getLaunchURL()
    {
        return BasePreferenceManager.getString("launchURL", "");
    }

    public static void saveSecurityType(String securityType)
    {
        BasePreferenceManager.saveString(SECURITY_TYPE, securityType);
    }

    /**
     * Takes the value from the last accessed spot held by SpotUtil rather than from an entry in
     * the store, so it throws if getLastAccessedSpot returns null.
     */
    public static String getSecurityType()
    {
        SpotUtil spotUtil = SpotUtil.getInstance();
        return spotUtil.getLastAccessedSpot().getSecurity();
    }

    public static void saveLoginUrl(String url) {
        BasePreferenceManager.saveString("loginUrl", url);
    }

    public static String getLoginUrl() {
        return BasePreferenceManager.getString("loginUrl", "");
    }

    public static void saveLogoutUrl(String url) {
        BasePreferenceManager.saveString("logoutUrl", url);
    }

    public static String getLogoutUrl() {
        return BasePreferenceManager.getString("logoutUrl", "");
    }

    public static void saveWebAppId(String appId) {
        BasePreferenceManager.saveString("app_Id", appId);
    }

    public static String getWebAppId() {
        return BasePreferenceManager.getString("app_Id", "");
    }

    public static void saveWebAppUrl(String url) {
        BasePreferenceManager.saveString("app_url", url);
    }

    public static String getWebappUrl() {
        return BasePreferenceManager.getString("app_url", null);
    }

    public static void saveProfilePicServerUrl(String url) {
        BasePreferenceManager.saveString("ProfilePicServerUrl", url);
    }

    public static String getProfilePicServerUrl() {
        return BasePreferenceManager.getString("ProfilePicServerUrl", null);
    }

    public static void saveProfilePicServerThumbNailUrl(String url) {
        BasePreferenceManager.saveString("ProfilePicServerThumbNailUrl", url);
    }

    public static String getProfilePicServerThumbNailUrl() {
        return BasePreferenceManager.getString("ProfilePicServerThumbNailUrl", null);
    }

    /**
     * Keyed appId plus "spam_types"; the result is null when the entry is unset or unparsable. The
     * info log prints the list itself, not its size.
     */
    public static List<SpamTypeResponse> getSpamTypes(String appId) {
        List<SpamTypeResponse> spamTypes = null;
        Gson gson = setAdaptors();
        try {
            Type listType = new TypeToken<List<SpamTypeResponse>>() {}.getType();
            spamTypes = gson.fromJson(BasePreferenceManager.getString(appId + "spam_types", null), listType);
            SCLogsManager.getSCLogger().logInfo("" + spamTypes);
        }
        catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return null;
        }
        return spamTypes;
    }

    /**
     * If serialization fails, null is written under appId plus "spam_types".
     */
    public static void saveSpamType(String appId, List<SpamTypeResponse> spamTypesList) {
        String spamTypes = null;
        Gson gson = setAdaptors();
        try {
            Type spamTypeType = new TypeToken<List<SpamTypeResponse>>() {}.getType();
            spamTypes = gson.toJson(spamTypesList, spamTypeType);
            SCLogsManager.getSCLogger().logInfo("saveSpamtypes " + ObjectHelper.getSize(spamTypesList));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        BasePreferenceManager.saveString(appId + "spam_types", spamTypes);
    }

    /**
     * Does a read-modify-write of one JSON map shared by all apps under FEEDS_LAST_MODIFIED_DATE.
     * The app's date is put under appUUID and the whole map is saved back, so other apps' dates
     * are kept.
     */
    public static void setLastModifiedDate(String lastModifiedDate, String appUUID) {
        Map<String, String> feedMap = loadMap(FEEDS_LAST_MODIFIED_DATE);
        if (ObjectHelper.isEmpty(feedMap))
            feedMap = new HashMap<>();
        feedMap.put(appUUID, lastModifiedDate);
        saveMap(feedMap, FEEDS_LAST_MODIFIED_DATE);
    }

    /**
     * Works like setLastModifiedDate, except the map key gets the group id appended. For example,
     * group "42" uses "FEEDS_LAST_MODIFIED_DATE42", which gives each group its own map.
     */
    public static void setLastModifiedDateGroup(String lastModifiedDate, String appUUID, String groupId) {
        Map<String, String> feedMap = loadMap(FEEDS_LAST_MODIFIED_DATE + groupId);
        if (ObjectHelper.isEmpty(feedMap))
            feedMap = new HashMap<>();
        feedMap.put(appUUID, lastModifiedDate);
        saveMap(feedMap, FEEDS_LAST_MODIFIED_DATE+groupId);
    }

    /**
     * Returns blank when the map is empty, and null when the map has entries but none for this
     * app.
     */
    public static String getLastModifiedDate(String appUUId) {
        String date = "";
        Map<String, String> map = loadMap(FEEDS_LAST_MODIFIED_DATE);
        if(map != null && map.size() != 0)
             date = map.get(appUUId);
        return date;
    }

    /**
     * Does the same lookup as getLastModifiedDate, against the group's own map.
     */
    public static String getLastModifiedDateGroup(String appUUId, String groupId) {
        String date = "";
        Map<String, String> map = loadMap(FEEDS_LAST_MODIFIED_DATE + groupId);
        if(map != null && map.size() != 0)
            date = map.get(appUUId);
        return date;
    }

    /**
     * A missing key falls back to "{}", so the result is an empty map. Each value is cast to
     * String; a non-string value throws, the warning is logged, and the entries read before it are
     * returned.
     */
    private static Map<String, String> loadMap(String key) {
        Map<String, String> outputMap = new HashMap<>();
        try {
            String jsonString = BasePreferenceManager.getString(key, (new JSONObject()).toString());
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keysItr = jsonObject.keys();
            while(keysItr.hasNext()) {
                String k = keysItr.next();
                String v = (String) jsonObject.get(k);
                outputMap.put(k, v);
            }
        } catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return outputMap;
    }

    /**
     * Overwrites the whole entry with the map as one JSON object.
     */
    private static void saveMap(Map<String, String> inputMap, String key){
        JSONObject jsonObject = new JSONObject(inputMap);
        BasePreferenceManager.saveString(key,jsonObject.toString());
    }

    public static boolean isChannelDataOutDated() {
        return BasePreferenceManager.getBoolean(CHANNEL_DATA_OUTDATED, false);
    }

    public static void setChannelDataOutdated(boolean value) {
        BasePreferenceManager.saveBoolean(CHANNEL_DATA_OUTDATED, value);
    }

    /*
     *  To Save Current Channel Info
     */
    public static void saveCurrentChannelInfo(Spot currentChannelInfo) {
        // The call is not wrapped in a try, so an exception from Gson reaches the caller and
        // nothing is written.
        BasePreferenceManager.saveString(CURRENT_CHANNEL_INFO, setAdaptors().toJson(currentChannelInfo));
    }

    /*
     *  To Get CurrentChannelInfo
     */
    public static Spot getCurrentChannelInfo() {
        // Returns null when nothing is stored, and also when parsing fails, which is logged as a
        // warning.
        Spot currentChannel = null;
        String channelString = BasePreferenceManager.getString(CURRENT_CHANNEL_INFO, null);
        try {
            currentChannel = setAdaptors().fromJson(channelString, Spot.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);

        }
        return currentChannel;
    }

    public static void saveChannelCoverImageUrl(String imageUrl) {
        BasePreferenceManager.saveString(CURRENT_CHANNEL_COVER_IMAGE, imageUrl);
    }

    public static String getChannelCoverImageUrl() {
        return BasePreferenceManager.getString(CURRENT_CHANNEL_COVER_IMAGE, "");
    }

    public static boolean isShowUserLocation() {
        return BasePreferenceManager.getBoolean(SHOW_USER_LOCATION, false);
    }

    public static String getHelpScreenVersion() {
        return BasePreferenceManager.getString("helpScreenVersion",null);
    }

    public static void saveHelpScreenVersion(String version) {
        BasePreferenceManager.saveString("helpScreenVersion",version);
    }

    /**
     * Builds one shared Gson on first use and reuses it for every JSON call in this class
     * that goes through setAdaptors. saveLocalImageCacheList, saveChannelImageColor, putChannelMap
     * and saveUserLastSeenActivityTime build their own plain Gson instead, so the limits
     * set here do not apply to what they write.
     */
    private static Gson setAdaptors() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8).create();
        }
        return gson;
    }

    /**
     * The blank default makes jsonToMap return null, so a missing key gives null. Malformed JSON
     * is logged and also gives null.
     */
    public static Map<String, String> getChannelMap(String key) {
        Map<String, String> map = null;
        String mapString = BasePreferenceManager.getString(key, "");
        try {
            map = jsonToMap(mapString);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return map;
    }

    /**
     * A plain Gson writes the map as a JSON object of strings, which getChannelMap parses back
     * with jsonToMap.
     */
    public static void putChannelMap(String key, Map<String, String> map) {
        Gson gson = new Gson();
        BasePreferenceManager.saveString(key, gson.toJson(map));
    }

    public static Long getUserModifiedTime() {
        // Returns 0 when nothing was saved; the long is boxed to Long.
        return BasePreferenceManager.getLong(USER_MODIFIED_TIME, 0L);
    }

    public static void setUserModifiedTime(Long lastModified) {
        BasePreferenceManager.saveLong(USER_MODIFIED_TIME, lastModified);
    }

    /**
     * Reads the "time" entry of the map stored under the user id, and no stored map gives 0. A map
     * without "time", or with a non-numeric value there, makes Long.valueOf throw; that is logged
     * and also gives 0.
     */
    public static Long getUserLastSeenActivityTime(String userID) {
        Long lastActTime = 0L;
        try {
            Map<String, String> token = PreferenceManager.getChannelMap(userID);
            if (token != null) {
                lastActTime = Long.valueOf(token.get("time"));
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return lastActTime;
    }

    /**
     * Loads the user's existing map, or starts an empty one, and sets "time" to the decimal text
     * of the value; for example, 5000 becomes "5000". The map is then stored back under the user
     * id, so its other entries are kept.
     */
    public static void saveUserLastSeenActivityTime(String userId, Long time) {
        Map<String, String> tokenMap;
        Gson gson = new Gson();
        tokenMap = PreferenceManager.getChannelMap(userId);
        if (tokenMap == null) {
            tokenMap = new HashMap<>();
        }
        tokenMap.put("time", String.valueOf(time));
        BasePreferenceManager.saveString(userId, gson.toJson(tokenMap));
        putChannelMap(userId, tokenMap);
    }

}
