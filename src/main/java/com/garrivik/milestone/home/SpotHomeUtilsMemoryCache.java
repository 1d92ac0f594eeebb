/*
 * Process-wide singleton holding the current spot and the UI state derived from it for the spot
 * home screen. When empty, the current spot is reloaded lazily from SpotUtil's last spot id.
 * Saving a spot also records its unread alerts count, persists its user preferences as JSON
 * through SpotUtil, stores the last spot id and applies its theme. Most checks read the current
 * spot's preferences and fall back to a fixed default when a value is absent. Construction starts
 * an asynchronous instance-id token request whose result is stored later.
 */
package com.garrivik.milestone.home;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.data.magic.UserPreferencesInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.socketio.ChannelJoinEvent;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.ArrayList;

/**
 * In-memory cache of the current spot's home info.
 */

public class SpotHomeUtilsMemoryCache {
    /**
     * Volatile so that the double-checked locking in createInstance publishes a fully constructed
     * instance.
     */
    private static volatile SpotHomeUtilsMemoryCache mInstance;
    private Spot spotInfo;
    private SpotPrefrences userSpotPreferences;
    private boolean alertTab;
    private int tabIconsCount;
    private int tabToShow;
    private boolean containsBotTab;
    /**
     * Volatile like unreadGroupTabCount, so writes from one thread are visible to readers on
     * another. It is set from the spot's unread alerts count on each non-null save.
     */
    private volatile int unreadUpdateCount;
    private volatile int unreadGroupTabCount;
    private int groupTabPosition;
    private SpotAdminDetail spotAdminDetail;
    private boolean showUserActionView;
    /**
     * Null until the Firebase callback succeeds, and stays null if the request fails.
     */
    private String androidToken;

    private SpotHomeUtilsMemoryCache() {
        // Every new instance, including one created after clearInstance, starts a fresh token
        // request.
        setAndroidToken();
    }

    /**
     * a method for clearing the instance of SpotHomeUtilsMemoryCache
     */
    public static void clearInstance() {
        // Saving null clears the spot and user preferences and applies the global theme with a
        // null context. The last spot id kept in SpotUtil is not cleared, so a new instance can
        // reload that spot lazily.
        if (mInstance != null) mInstance.saveCurrentSpotInfo(null, null);
        mInstance = null;
    }

    public static SpotHomeUtilsMemoryCache createInstance() {
        // Double-checked locking: the outer check skips the lock on the common path, and the inner
        // check stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (SpotHomeUtilsMemoryCache.class) {
                if (mInstance == null) {
                    mInstance = new SpotHomeUtilsMemoryCache();
                }
            }
        }
        return mInstance;
    }

    public static SpotHomeUtilsMemoryCache getInstance() {
        if (mInstance == null) {
            mInstance = createInstance();
        }
        return mInstance;
    }

    /**
     * Keeps the preferences in memory and persists them as Gson JSON keyed by spotId.
     * hasUserSpotPreferencesChanged later reads that stored copy back for comparison.
     */
    private void saveUserSpotPreferences(final String spotId, SpotPrefrences userSpotPreferences) {
        this.userSpotPreferences = userSpotPreferences;

        UserPreferencesInfo userPreferencesInfo = new UserPreferencesInfo(spotId, JsonParseUtils.getGson().toJson(userSpotPreferences));
        SCLogsManager.getSCLogger().logDebug("saving user preferences: " + userPreferencesInfo);

        SpotUtil.getInstance().saveUserPreferencesInfo(userPreferencesInfo);
    }

    public String getAndroidToken() {
        return androidToken;
    }

    public String getChannelLocationId() {
        Spot lastAccessedSpot = getCurrentSpotInfo();
        // Returns null unless the current spot has a non-null first location. The id itself is
        // read from SpotUtil's last accessed spot.
        if (lastAccessedSpot != null && lastAccessedSpot.get_locations() != null && !lastAccessedSpot.get_locations().isEmpty() && lastAccessedSpot.get_locations().get(0) != null) {
            return SpotUtil.getInstance().getLastAccessedSpot().get_locations().get(0).get_id();
        }
        return null;
    }

    public String getChannelLocationName() {
        // Name of the first location of SpotUtil's last accessed spot, or null when that spot or
        // its location list is missing or empty.
        if (SpotUtil.getInstance().getLastAccessedSpot() != null && SpotUtil.getInstance().getLastAccessedSpot().get_locations() != null && !SpotUtil.getInstance().getLastAccessedSpot().get_locations().isEmpty()) {
            return SpotUtil.getInstance().getLastAccessedSpot().get_locations().get(0).getLocation();
        }
        return null;
    }

    public String getCurrentSpotId() {
        // Null when no current spot can be found, either cached or reloaded.
        if (getCurrentSpotInfo() != null) {
            return getCurrentSpotInfo().get_id();
        }
        return null;
    }

    public Spot getCurrentSpotInfo() {

        // Lazy reload: when the cached spot counts as empty per ObjectHelper, it looks up the
        // stored last spot id. It then routes the loaded spot through saveCurrentSpotInfo, so
        // counts, preferences and theme are applied as on an explicit save. If the lookup yields
        // null, that save resets to the global theme, and the next call tries again.
        if (ObjectHelper.isEmpty(spotInfo)) {
            String spotId = SpotUtil.getInstance().getLastSpotId();
            if (spotId != null && !spotId.isEmpty()) {
                spotInfo = SpotUtil.getInstance().getSpotById(spotId);
                saveCurrentSpotInfo(spotInfo, AppHolder.getContext());
            }
        }
        return spotInfo;
    }

    public String getCurrentSpotName() {

        if (getCurrentSpotInfo() != null) {
            return getCurrentSpotInfo().getName();
        }
        return null;

    }

    public int getGroupTabPosition() {
        return groupTabPosition;
    }

    public String getSortingOrder() {
        // Reads through the singleton, which is this object unless clearInstance has run since.
        SpotHomeUtilsMemoryCache spotHomeUtilsMemoryCache = SpotHomeUtilsMemoryCache.getInstance();
        Spot spot = spotHomeUtilsMemoryCache.getCurrentSpotInfo();
        // Returns null when there is no spot, no preferences, or an empty sorting order.
        if (spot != null && spot.getPreferences() != null && !ObjectHelper.isEmpty(spot.getPreferences().getPost_sorting_order())) {
            return spot.getPreferences().getPost_sorting_order();
        } else {
            return null;
        }
    }

    public SpotAdminDetail getSpotAdminDetail() {
        return spotAdminDetail;
    }

    public int getTabIconsCount() {
        return tabIconsCount;
    }

    public int getTabToShow() {
        return tabToShow;
    }

    public int getUnreadGroupTabCount() {
        return unreadGroupTabCount;
    }

    public int getUnreadUpdateCount() {
        return unreadUpdateCount;
    }

    public String getUserId() {
        UserUtil userUtil = UserUtil.getInstance();
        // Returns null when there is no UserUtil or no logged-in user info.
        return userUtil != null && userUtil.getUserInfo() != null ? userUtil.getUserInfo().get_id() : null;
    }

    public SpotPrefrences getUserSpotPreferences() {
        return userSpotPreferences;
    }

    /**
     * User preferences are compared with the copy stored by saveUserSpotPreferences. If both are
     * null, nothing has changed; if exactly one is null, they have changed; otherwise equals
     * decides. Only if they are unchanged is spotPreferences compared with the cached spot's own
     * preferences. A difference there is copied into the cached spot and stored. For example,
     * stored {a} and current {a} with differing spot preferences returns true, updates the spot,
     * and rewrites the user preferences.
     */
    public boolean hasUserSpotPreferencesChanged(final String spotId, final SpotPrefrences currentSpotUserPreferences,
                                                 final SpotPrefrences spotPreferences) {
        boolean userPreferenceChanged;
        UserPreferencesInfo userPreferencesInfo = SpotUtil.getInstance().getUserPreferencesInfo(spotId);
        SpotPrefrences userPreferencesDb = userPreferencesInfo != null ? JsonParseUtils.getGson().fromJson(userPreferencesInfo.getPreferencesJson(), SpotPrefrences.class) : null;
        if (userPreferencesDb == null && currentSpotUserPreferences == null) {
            //preferences are null then they havent changed in this case
            userPreferenceChanged = false;
        } else if (userPreferencesDb == null || currentSpotUserPreferences == null) {
            userPreferenceChanged = true;
        } else {
            SCLogsManager.getSCLogger().logDebug("userPreferencesDb: " + userPreferencesDb);
            SCLogsManager.getSCLogger().logDebug("currentSpotUserPreferences: " + currentSpotUserPreferences);
            userPreferenceChanged = !userPreferencesDb.equals(currentSpotUserPreferences);
        }
        SCLogsManager.getSCLogger().logDebug("has user preferences changed: " + userPreferenceChanged);

        // The spot check is skipped when spotPreferences, the cached spot or its preferences are
        // null, leaving the result as the user comparison gave it.
        if (!userPreferenceChanged && spotPreferences != null && spotInfo != null && spotInfo.getPreferences() != null) {
            // user preferences unchanged, check the spot's own preferences
            SCLogsManager.getSCLogger().logDebug("currentSpotPreferences: " + spotPreferences);
            SCLogsManager.getSCLogger().logDebug("spotInfo.getPreferences: " + spotInfo.getPreferences());
            userPreferenceChanged = !spotPreferences.equals(spotInfo.getPreferences());

            SCLogsManager.getSCLogger().logDebug("has spot preferences changed: " + userPreferenceChanged);
            if (userPreferenceChanged) {
                spotInfo.setPreferences(spotPreferences);
                SpotUtil.getInstance().storeSinglSpot(spotInfo);
            }
        }
        if (userPreferenceChanged) {
            // Any change, including one in spot preferences only, rewrites the stored user
            // preferences, possibly with null.
            saveUserSpotPreferences(spotId, currentSpotUserPreferences);
        }
        return userPreferenceChanged;
    }

    public boolean isActionEnabled() {
        SpotHomeUtilsMemoryCache spotHomeUtilsMemoryCache = SpotHomeUtilsMemoryCache.getInstance();
        Spot spot = spotHomeUtilsMemoryCache.getCurrentSpotInfo();
        // Returns false when the spot, its preferences or the flag are missing.
        if (spot != null && spot.getPreferences() != null && spot.getPreferences().getActionsEnabled() != null) {
            return spot.getPreferences().getActionsEnabled();
        } else {
            return false;
        }
    }

    public boolean isAlertTabVisibile() {
        return alertTab;
    }

    public boolean isOneToOneChatDisabled() {
        // Returns false unless the current spot explicitly has the flag set.
        if (getCurrentSpotInfo() != null && getCurrentSpotInfo().getPreferences() != null && getCurrentSpotInfo().getPreferences().getOne_1_chat_disabled() != null) {
            return getCurrentSpotInfo().getPreferences().getOne_1_chat_disabled();
        } else {
            return false;
        }
    }

    public boolean isShowUserActionView() {
        return showUserActionView;
    }

    public boolean isTranslationSpot() {
        // True only when the flag exists and is true. Every link is null-checked before the
        // unboxing.
        return (getInstance().getCurrentSpotInfo() != null
                && getInstance().getCurrentSpotInfo().getPreferences() != null
                && getInstance().getCurrentSpotInfo().getPreferences().getTranslate_enabled() != null
                && getInstance().getCurrentSpotInfo().getPreferences().getTranslate_enabled()
        );
    }

    /**
     * Shows the translation view only when both language codes are non-empty, they differ, and
     * TranslateUtil finds something to translate among the chat's extracted values. For example,
     * user "en" and chat "fr" with no extracted values gives false. chat must be non-null.
     */
    public boolean needToShowTranslationViewForChat(Chats chat) {
        String langUser = PreferenceManager.getInlineLangCode();
        String langData = chat.getLang();
        if (ObjectHelper.isEmpty(langData) || ObjectHelper.isEmpty(langUser)) return false;
        else if (langData.equals(langUser)) return false;
        else {
            ArrayList<String> arrayOfTranslations = TranslateUtil.getInstance().addingChatValueToList(chat);
            if (arrayOfTranslations.size() > 0) {
                return TranslateUtil.getInstance().anythingNeededForTranslation(arrayOfTranslations);
            }
            return false;
        }
    }

    /**
     * Same rule as the chat variant, applied to a comment's extracted values.
     */
    public boolean needToShowTranslationViewForComment(NewComment comment) {
        String langUser = PreferenceManager.getInlineLangCode();
        String langData = comment.getLang();
        if (ObjectHelper.isEmpty(langData) || ObjectHelper.isEmpty(langUser)) return false;
        else if (langData.equals(langUser)) return false;
        else {
            ArrayList<String> arrayOfTranslations = TranslateUtil.getInstance().addingCommentValueToList(comment);
            if (arrayOfTranslations.size() > 0) {
                return TranslateUtil.getInstance().anythingNeededForTranslation(arrayOfTranslations);
            }
            return false;
        }
    }

    /**
     * Same rule as the chat variant, applied to a post's extracted values.
     */
    public boolean needToShowTranslationViewForPost(Post post) {
        String langUser = PreferenceManager.getInlineLangCode();
        String langData = post.getLang();
        if (ObjectHelper.isEmpty(langData) || ObjectHelper.isEmpty(langUser)) return false;
        else if (langData.equals(langUser)) return false;
        else {
            ArrayList<String> arrayOfTranslations = TranslateUtil.getInstance().addingPostValueToList(post);
            if (arrayOfTranslations.size() > 0) {
                return TranslateUtil.getInstance().anythingNeededForTranslation(arrayOfTranslations);
            }
            return false;
        }
    }

    /*
     saving spot info object to SpotHomeUtilsMemoryCache
    */
    public void saveCurrentSpotInfo(Spot spotInfo, Context context) {
        // Steps in order: cache the spot, take its unread alerts count, persist or clear its user
        // preferences, remember its id as the last spot, and apply its theme. With a null spot,
        // the previous unread count is kept, the user preferences are cleared and the global theme
        // is applied.
        this.spotInfo = spotInfo;
        if (spotInfo != null) {
            setUnreadUpdateCount(spotInfo.getUnreadAlertsCount());
        }
        if (spotInfo != null && spotInfo.getUser() != null && spotInfo.getUser().getUserSpotPreferences() != null) {
            saveUserSpotPreferences(spotInfo.get_id(), spotInfo.getUser().getUserSpotPreferences());
        } else {
            userSpotPreferences = null;
        }

        if (spotInfo != null)
            SpotUtil.getInstance().storeLastSpotId(spotInfo._id);

        if (spotInfo != null && spotInfo.getPreferences() != null && spotInfo.getPreferences().get_theme() != null)
            AppTheme.getInstance(context).setCurrentSpotTheme(spotInfo.getPreferences().get_theme());
        else AppTheme.getInstance(context).setCurrentSpotTheme(null); // set null for global theme
    }

    public void saveGroupTabPosition(int groupTabPosition) {
        this.groupTabPosition = groupTabPosition;
    }

    public void saveTabIconsCount(int count) {
        tabIconsCount = count;
    }

    public void setAlertTabVisibility(boolean visibility) {
        this.alertTab = visibility;
    }

    /**
     * a method for fetching the firebase instance id token and caching it
     */
    public void setAndroidToken() {
        // Asynchronous: getAndroidToken returns null until this completion listener runs
        // successfully.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        SCLogsManager.getSCLogger().logError("getInstanceId failed", task.getException());
                        return;
                    }
                    // Get new Instance ID token
                    androidToken = task.getResult().getToken();
                    Logger.d("firebase token received");
                });
    }

    public void setShowUserActionView(boolean showUserActionView) {
        this.showUserActionView = showUserActionView;
    }

    public void setSpotAdminDetail(SpotAdminDetail spotAdminDetail) {
        this.spotAdminDetail = spotAdminDetail;
    }

    public void setTabToShow(int tabToShow) {
        this.tabToShow = tabToShow;
    }

    public void setUnreadGroupTabCount(int unreadGroupTabCount) {
        this.unreadGroupTabCount = unreadGroupTabCount;
    }

    public void setUnreadUpdateCount(int unreadUpdateCount) {
        this.unreadUpdateCount = unreadUpdateCount;
    }

    public boolean shouldDisplayEmail() {
        if (spotInfo != null && spotInfo.getPreferences() != null) {
            // Reads the spotInfo field directly, so unlike getCurrentSpotInfo it never triggers a
            // reload. With no spot or no preferences it returns true.
            return spotInfo.getPreferences().getDisplayEmail();
        }
        return true; // by default for all spots display email will be set to be True
    }

    public boolean shouldDisplayMobileNumber() {
        // Same direct field read and the same true default as shouldDisplayEmail.
        if (spotInfo != null && spotInfo.getPreferences() != null) {
            return spotInfo.getPreferences().getDisplayMobileNumber();
        }
        return true; // by default for all spots display mobile number will be set to be True
    }

    public boolean shouldHandleSpotJoinResponse(ChannelJoinEvent channelJoinEvent) {
        // True only when the event's spot id matches the current spot id and the event's user id
        // matches the logged-in user id, both ignoring case. Any missing field gives false.
        if (channelJoinEvent != null && channelJoinEvent.getSpot() != null
                && channelJoinEvent.getSpot().get_id() != null
                && channelJoinEvent.getSpot().getUser() != null
                && channelJoinEvent.getSpot().getUser().get_id() != null) {

            if (channelJoinEvent.getSpot().get_id().equalsIgnoreCase(getCurrentSpotId())) {
                if (getUserId() != null && channelJoinEvent.getSpot().getUser().get_id().equalsIgnoreCase(getUserId())) {
                    // post is for current group and user now we can handle
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * spotInfo holds the previous sorting order and currentSpot the new one. Both null means
     * unchanged; otherwise ObjectHelper.isNotSame decides. A change sets the social-feed reload
     * flag for currentSpot only if the flag is not already set, and this method never clears it.
     */
    public boolean verifyAndSaveSortingChange(Spot spotInfo, Spot currentSpot) {
        String currentSortingOrder = (currentSpot != null && currentSpot.getPreferences() != null) ? currentSpot.getPreferences().getPost_sorting_order() : null;
        String sortingOrderSaved = (spotInfo != null && spotInfo.getPreferences() != null) ? spotInfo.getPreferences().getPost_sorting_order() : null;
        boolean hasChanged = (sortingOrderSaved == null && currentSortingOrder == null) ? false
                : (sortingOrderSaved != null || currentSortingOrder != null) && ObjectHelper.isNotSame(sortingOrderSaved, currentSortingOrder);
        if (currentSpot != null && !PreferenceManager.isReloadSocialFeed(currentSpot.get_id())) {
            if (hasChanged) {
                PreferenceManager.saveReloadSocialFeed(currentSpot.get_id(), true);
            }
        }
        SCLogsManager.getSCLogger().logDebug("sorting order changed: " + hasChanged);
        SCLogsManager.getSCLogger().logDebug("sorting order previous: " + sortingOrderSaved + " | current: " + currentSortingOrder);
        return hasChanged;
    }

    /**
     * a method for returning the decision to show ask bot item in the post list or not
     *
     * @return always false
     */
    public boolean displayAskBotInPostList() {
        return false;
    }

    /**
     * a method for returning the decision to show fab web app bar or not
     *
     * @return always false
     */
    public boolean isFabWebAppBarEnable() {
        return false;
    }
}
