/*
 * Holds the integer ids for home-screen fragment types, which BaseTabConfiguration stores as each
 * Tab's type and matches when looking tabs up, plus ids for tab-name strings.
 */
package com.garrivik.milestone.home;

import com.garrivik.R;

/**
 * SpotHomeConstants : helper constants which have reference to different fragments
 */

public class SpotHomeConstants {
    /**
     * Each fragment type id must stay distinct, because tabs are found by this number alone.
     */
    public static final int GROUP_FRAGMENT = 16;
    public static final int POST_LIST_FRAGMENT = 15;
    public static final int CHAT_FRAGMENT = 17;
    public static final int WEB_APS_LIST_FRAGMENT = 18;
    public static final int WEB_APS_SCROLL_FRAGMENT = 21;
    public static final int HOME_NAVIGATE_FRAGMENT = 23;
    public static final int TASK_FEED_FRAGMENT = 25;
    public static final int FEED_TAB_FRAGMENT = 24;
    public static final int GROUP_JOIN_LIST_FRAGMENT = 26;
    public static final int CHAT_LIST_FRAGMENT = 27;
    public static final int CHAT_GROUP_JOIN_LIST_FRAGMENT = 28;

    /**
     * These hold Android string resource ids, not text.
     */
    public static final int TAB_NAME_ACTIVITY = R.string.tab_name_activity;
    public static final int TAB_NAME_ALLERTS = 2131887379;
    public static final int TAB_NAME_APPS = R.string.tab_name_apps;
    public static final int TAB_NAME_CHAT = R.string.tab_name_chat;
    public static final int TAB_NAME_GROUPS = R.string.tab_name_groups;
    public static final int SPOT_BOT_LIST_FRAGMENT = 19;
    public static final int TAB_NAME_SPOTBOT = 2131887384;

}
