/*
 * Supplies the spot home pager's pages from the presenter's tab list. The page count is the list's
 * size, and each position gets a newly built fragment chosen by that tab's type. The list is
 * fetched from the presenter on every call rather than stored here. Because saveState returns
 * null, no saved page states come back after recreation, and getItem rebuilds every page from the
 * current list.
 */
package com.garrivik.milestone.home;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garrivik.milestone.fragments.FeedTabFragment;
import com.garrivik.milestone.fragments.GroupFragment;
import com.garrivik.milestone.fragments.HomeNavigateFragment;
import com.garrivik.milestone.fragments.WebAppScrollFragment;
import com.garrivik.milestone.fragments.WebappListFragment;
import com.garrivik.milestone.home.actions.TasksFeedFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.home.feedslist.PostListFragment;
import com.garrivik.milestone.models.Tab;
import com.garrivik.milestone.spotbots.fragments.SpotBotListFragment;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.List;

/**
 * Pages of the spot home pager, one per tab of the presenter's tab list, in that order. Each page is
 * the fragment for the tab's type (SpotHomeConstants).
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This may be null, and getTabs then yields null instead of a list.
     */
    private final SpotHomeFragmentPresenterContract.Presenter presenter;

    public ViewPagerAdapter(FragmentManager fragmentManager, SpotHomeFragmentPresenterContract.Presenter presenter) {
        super(fragmentManager);
        this.presenter = presenter;
    }

    private List<Tab> getTabs() {
        // A null presenter gives null here, and getCount hands that null straight to
        // ObjectHelper.getSize.
        return presenter == null ? null : presenter.getListOfTabs();
    }

    @Override
    public int getCount() {
        // The pager asks getItem only for positions below this count, so getItem can index the
        // list directly.
        return ObjectHelper.getSize(getTabs());
    }

    @Override
    public Fragment getItem(int position) {
        // A missing presenter or list is not handled here; this relies on getCount having bounded
        // the position. Each call builds a new fragment, and FragmentStatePagerAdapter keeps the
        // instances it has added.
        switch (getTabs().get(position).getTabType()) {
            case SpotHomeConstants.GROUP_FRAGMENT:
                return new GroupFragment();
            case SpotHomeConstants.CHAT_FRAGMENT:
                return new ChatTabFragment();
            case SpotHomeConstants.WEB_APS_LIST_FRAGMENT:
                return new WebappListFragment();
            case SpotHomeConstants.SPOT_BOT_LIST_FRAGMENT:
                return new SpotBotListFragment();
            case SpotHomeConstants.WEB_APS_SCROLL_FRAGMENT:
                return new WebAppScrollFragment();
            case SpotHomeConstants.HOME_NAVIGATE_FRAGMENT:
                return new HomeNavigateFragment();
            case SpotHomeConstants.FEED_TAB_FRAGMENT:
                return new FeedTabFragment();
            case SpotHomeConstants.TASK_FEED_FRAGMENT:
                return new TasksFeedFragment();
            case SpotHomeConstants.POST_LIST_FRAGMENT:
            // The post list tab and any type not matched above both land here, so an unknown tab
            // type shows the post list.
            default:
                return PostListFragment.newInstance();
        }
    }

    /**
     * Pages are rebuilt from the tab list rather than restored.
     */
    @Override
    public Parcelable saveState() {
        // Returning null means restoreState later gets nothing, and each page is built again by
        // getItem.
        return null;
    }
}
