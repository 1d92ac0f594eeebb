/*
 * Builds the ordered list of home-screen tabs for the current spot from three inputs: the
 * appearance type stored in preferences, the spot's preferences and the spot's apps.
 * dynamicTabSequence must run first, because it rebuilds mTabList, which getTabOrdering,
 * getTabIndexByType and getTabTypeByIndex then read. The spot is fetched lazily from the injected
 * SpotHomeUtilsMemoryCache on first use and cached in currentSpot. setSpotHomeUtils therefore has
 * to be called before the first build for spot settings to take effect.
 */
package com.garrivik.milestone.home;

import com.garrivik.R;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.models.Tab;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BaseTabConfiguration {

    /**
     * A fresh list replaces this on every dynamicTabSequence call. It is null until the first
     * call.
     */
    List<Tab> mTabList;

    private SpotHomeUtilsMemoryCache spotHomeUtils;

    /**
     * getCurrentSpot never refreshes this once it is non-null, so later builds reuse the spot from
     * the first lookup.
     */
    protected Spot currentSpot;

    public BaseTabConfiguration() {
    }

    public void setSpotHomeUtils(SpotHomeUtilsMemoryCache spotHomeUtils) {
        this.spotHomeUtils = spotHomeUtils;
    }

    private SpotHomeUtilsMemoryCache getSpotHomeUtils() {
        return spotHomeUtils;
    }

    /**
     *
     * @return list of tabs
     */
    public List dynamicTabSequence() {
        // Chooses one of three layouts. MICROAPPS or MICROAPPS_ONLY give a single home-navigate
        // tab. ACTIVITY with apps puts the apps tab first. Anything else uses the generic order.
        // For example, ACTIVITY with no apps falls through to the generic layout.
        boolean hasGroups = hasGroups();
        boolean isChatEnabled = isChatEnabled();
        boolean hasApps = hasApps();
        boolean hasActivity = ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "ACTIVITY");
        mTabList = new ArrayList<>();
        if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS") || ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS_ONLY")) {
            mTabList.add(homeNavigateViewType());
        } else if (hasActivity && hasApps) {
            appearanceTypeTabsConfiguration(hasGroups, isChatEnabled);
        } else {
            genericTabConfiguration(hasGroups, isChatEnabled, hasApps);
        }
        return mTabList;
    }

    private boolean isCurrentSpotCached() {
        return currentSpot != null;
    }

    private boolean hasGroups() {
        // Returns true when the spot, its preferences or the flag is missing, so groups count as
        // enabled until a spot turns them off.
        return getCurrentSpot() == null || getCurrentSpot().getPreferences() == null || getCurrentSpot().getPreferences().getGroups_enabled() == null || getCurrentSpot().getPreferences().getGroups_enabled();
    }

    private boolean isChatEnabled() {
        // Uses the same defaulting as hasGroups: missing data means the chat tab is shown.
        return getCurrentSpot() == null || getCurrentSpot().getPreferences() == null || getCurrentSpot().getPreferences().getChat_enabled() == null || getCurrentSpot().getPreferences().getChat_enabled();
    }

    private Spot getCurrentSpot() {
        // The lookup is skipped when no cache was injected, which leaves currentSpot null and the
        // defaults above in force.
        if (!isCurrentSpotCached() && getSpotHomeUtils() != null) {
            this.currentSpot = getSpotHomeUtils().getCurrentSpotInfo();
        }
        return this.currentSpot;
    }

    private boolean hasApps() {
        // Unlike the two flags above, missing data means false: no spot, or no apps list, hides
        // the apps tab.
        return getCurrentSpot() != null && getCurrentSpot().getC_apps() != null && getCurrentSpot().getC_apps().size() > 0;
    }

    /**
     * <p>Appearance Type Tabs configuration based on groups and chat enabled.</p>
     *
     * @param hasGroups     Whether groups are enabled for the spot (not used; the feed tab type follows {@link Utils#hasGroups()})
     * @param isChatEnabled Whether chat tab exists
     */
    private void appearanceTypeTabsConfiguration(final boolean hasGroups, final boolean isChatEnabled) {
        // The result is apps, then feed or post list, then chat. For example, with chat enabled
        // and Utils.hasGroups true, the tabs are apps, feed, chat.
        mTabList.add(webAppsViewType());
        if (!Utils.hasGroups()) {
            mTabList.add(postListViewType());
        } else {
            mTabList.add(feedTabViewType());
        }
        if (isChatEnabled) {
            mTabList.add(ChatViewType());
        }
    }


    /**
     * <p>Generic Tab configuration based on groups and chat enabled.</p>
     *
     * @param hasGroups Whether groups are enabled for the spot (not used; the feed tab type follows {@link Utils#hasGroups()})
     * @param isChatEnabled Whether chat tab exists
     * @param hasApps   Whether app tab exists
     */
    protected void genericTabConfiguration(final boolean hasGroups, final boolean isChatEnabled, final boolean hasApps) {
        // The order is feed or post list, then chat, then actions, with apps last. For example, a
        // spot with chat, actions and apps yields four tabs in that order.
        if (!Utils.hasGroups()) {
            mTabList.add(postListViewType());
        } else {
            mTabList.add(feedTabViewType());
        }
        if (isChatEnabled) {
            mTabList.add(ChatViewType());
        }
        // The actions tab appears only when the spot's preferences enable actions. Unlike groups
        // and chat, it is off when the spot or its preferences are missing.
        if (getCurrentSpot() != null && getCurrentSpot().getPreferences() != null
                && getCurrentSpot().getPreferences().getActionsEnabled()) {
            mTabList.add(addActionsTab());
        }
        if(hasApps) {
            mTabList.add(webAppsViewType());
        }
    }

    /**
     *  Add Actions tab to the list
     * @return Actions tab object
     */
    private Tab addActionsTab() {
        return createTabObject(25, R.string.tab_name_actions, R.drawable.selector_action);
    }

    Tab postListViewType() {
        return createTabObject(SpotHomeConstants.POST_LIST_FRAGMENT, R.string.tab_name_activity, R.drawable.selector_activity);
    }

    Tab groupViewType() {
        return createTabObject(SpotHomeConstants.GROUP_FRAGMENT, R.string.tab_name_groups, R.drawable.selector_channel);
    }

    Tab ChatViewType() {
        return createTabObject(SpotHomeConstants.CHAT_FRAGMENT, R.string.tab_name_chat, R.drawable.selector_conversation);
    }

    Tab homeNavigateViewType() {
        return createTabObject(SpotHomeConstants.HOME_NAVIGATE_FRAGMENT, R.string.tab_name_apps, R.drawable.selector_apps);
    }

    Tab feedTabViewType() {
        return createTabObject(SpotHomeConstants.FEED_TAB_FRAGMENT, R.string.tab_name_feed, R.drawable.selector_activity);
    }

    Tab webAppsViewType() {
        // In ACTIVITY appearance the apps tab uses the scroll fragment and a fixed unselected
        // icon. Otherwise it uses the list fragment and a selector drawable.
        if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "ACTIVITY")) {
            return createTabObject(SpotHomeConstants.WEB_APS_SCROLL_FRAGMENT, R.string.tab_name_apps, R.drawable.ic_apps_unselected);
        } else {
            return createTabObject(SpotHomeConstants.WEB_APS_LIST_FRAGMENT, R.string.tab_name_apps, R.drawable.selector_apps);
        }
    }

    /**
     * The parameters are, in order, the fragment type id, the tab name string resource and the
     * icon drawable resource.
     */
    protected Tab createTabObject(final int spotChatFragment, final int tabNameChat, final int selectorConversation) {
        final Tab tab = new Tab();
        tab.setTabType(spotChatFragment);
        tab.setTabName(tabNameChat);
        tab.setTabDrawabale(selectorConversation);
        return tab;
    }

    public List<Tab> getTabOrdering() {
        return mTabList;
    }

    /**
     * Scans linearly for the first tab with the given type. When none matches, the result equals
     * the list size. For example, tabs [feed, chat] with CHAT_FRAGMENT give 1, and a type not in
     * the list gives 2.
     */
    int getTabIndexByType(final int fragmentType) {
        List<Tab> mTabList = new ArrayList<>();
        int index = 0;
        try {
            mTabList = getTabOrdering();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        for (Tab tab : mTabList) {
            if (tab.getTabType() == fragmentType) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * An index outside the current list throws IndexOutOfBoundsException from List.get.
     */
    int getTabTypeByIndex(final int index) {
        List<Tab> mTabList = new ArrayList<>();
        try {
            mTabList = getTabOrdering();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return mTabList.get(index).getTabType();
    }
}
