package com.garrivik.milestone.fragments;

import com.garrivik.milestone.events.ChannelJoinOnBootUpEvent;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.httpevent.GetWebAppListEvent;
import com.squareup.otto.Subscribe;

/**
 * Home tab (type 23) of the MICROAPPS and MICROAPPS_ONLY appearances, where it is the only tab: the
 * spot's apps, with the Feed, Chats and Bots cards that the app list adds for MICROAPPS, from which
 * the other screens are opened.
 */
public class HomeNavigateFragment extends WebAppScrollFragment {

    /**
     * Called by the spot home when it is shown or hidden while this tab is selected. Showing
     * restores this tab's action bar; while hidden, the list is not refreshed on reconnection.
     */
    public void onFragmentHidden(boolean hidden) {
        isTabVisible = !hidden;
        if (!hidden) {
            setupActionBar();
        }
    }

    // The bus finds only the subscribers a class declares itself, not inherited ones.
    @Subscribe
    @Override
    public void onWebAppListEvent(GetWebAppListEvent getWebAppListEvent) {
        super.onWebAppListEvent(getWebAppListEvent);
    }

    @Subscribe
    @Override
    public void channelJoinOnBootUp(ChannelJoinOnBootUpEvent event) {
        super.channelJoinOnBootUp(event);
    }

    @Subscribe
    @Override
    public void channelJoinOnResumeOrInternetChange(ChannelJoinOnResumeOrInternetChangeEvent event) {
        super.channelJoinOnResumeOrInternetChange(event);
    }
}
