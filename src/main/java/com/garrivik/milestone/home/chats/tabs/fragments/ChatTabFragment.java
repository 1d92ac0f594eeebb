package com.garrivik.milestone.home.chats.tabs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.alert.AlertFragment;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.DisplayFab;
import com.garrivik.milestone.base.marker.TitleSideBarOnly;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.BottomNavDoubleClickEvent;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.fragments.ChatListFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.groups.fragments.ChatGroupListFragment;
import com.garrivik.milestone.home.chats.tabs.adapters.ChatTabViewPagerAdapter;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.userdirectory.UserDirectoryFragment;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.GarrivikViewPager;
import com.squareup.otto.Subscribe;

import androidx.core.graphics.ColorUtils;

public class ChatTabFragment extends BaseFragment implements TitleSideBarOnly, DisplayFab {

    /**
     * ViewPager instance
     */
    private GarrivikViewPager mViewPager;

    /**
     * Tab layout instance
     */
    private TabLayout mTabLayout;

    /**
     * ChatTabViewPagerAdapter
     */
    private ChatTabViewPagerAdapter mChatTabViewPagerAdapter;


    private int mSelectedTab = 0;

    public ChatTabFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Set view references
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (GarrivikViewPager) view.findViewById(R.id.view_pager);

        if (getUserVisibleHint()) {
            setupActionBar();
        }

        getSelectedTab();
    }

    private void getSelectedTab() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSelectedTab = tab.getPosition();
                if (mSelectedTab == 1) {
                    String unReadCount = PreferenceManager.getUnreadCount(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                    setBadgeCountForChat(unReadCount);
                } else {
                    setBadgeCountForChat("0");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTabLayout();
    }

    private void initTabLayout() {

        String titles[];
        if (mChatTabViewPagerAdapter == null) {
            titles = new String[]{getString(R.string.my_chat), getString(R.string.join_chat_group).toUpperCase()};
            mChatTabViewPagerAdapter = new ChatTabViewPagerAdapter(
                    getChildFragmentManager(),
                    titles
            );
        }

        mViewPager.setAdapter(mChatTabViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setBackgroundColor(AppTheme.getInstance(mTabLayout.getContext()).getPrimaryDarkColor());
        mTabLayout.setSelectedTabIndicatorColor(AppTheme.getInstance(mTabLayout.getContext()).getWhiteTextColor());
        mTabLayout.setTabTextColors(ColorUtils.setAlphaComponent(AppTheme.getInstance(mTabLayout.getContext()).getWhiteTextColor(), 148), AppTheme.getInstance(mTabLayout.getContext()).getWhiteTextColor());
    }

    @Subscribe
    public void bottomNavDoubleTapEvent(BottomNavDoubleClickEvent bottomNavDoubleClickEvent) {
        if (bottomNavDoubleClickEvent.getTabType() == 17) {
            switch (mTabLayout.getSelectedTabPosition()) {
                case 0:
                    BusProvider.getInstance().post(new ScrollToTopEvent(27));
                case 1:
                    BusProvider.getInstance().post(new ScrollToTopEvent(28));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            setupActionBar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // register event bus
        BusProvider.getInstance().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isAdded() && isVisibleToUser) {
            loadUI();
        }

    }

    private void loadUI() {
        ((HomeActivity) getActivity()).manageCollapsingToolbar(false);
        setupActionBar();

        if (getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof ChatListFragment) {
                    ((ChatListFragment) fragment).loadChatGroupsWithChip();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setupActionBar();
        }
    }

    @Override
    public void setupActionBar() {
        try {
            setTitle(getString(R.string.tab_name_chat));

            super.setupActionBar();

            //Add FAB click listener
            FloatingActionButton fab = (FloatingActionButton) ((HomeActivity) getActivity()).findViewById(R.id.fab_create_post);
            fab.setOnClickListener(view -> {
                Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
                //Open chat options, group creation or user directory
                if (GarriVikUtils.isGroupCRUDEnabled() && spot != null && spot.getPreferences() != null
                        && (spot.getPreferences().getChat_enabled() == null || spot.getPreferences().getChat_enabled())) {
                    ChatOptionsBottomSheet chatOptionsBottomSheet = new ChatOptionsBottomSheet();
                    if (getActivity() != null) {
                        chatOptionsBottomSheet.show(getActivity().getSupportFragmentManager(), chatOptionsBottomSheet.getTag());
                    }
                } else if (GarriVikUtils.isGroupCRUDEnabled()) {
                    Bundle args = new Bundle();
                    args.putInt("groupStyle", 11);
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, args, true, false);
                } else if (spot != null && spot.getPreferences() != null && (spot.getPreferences().getChat_enabled() == null || spot.getPreferences().getChat_enabled())) {
                    Bundle args = new Bundle();
                    args.putString("FROM_WHERE", "FROM_CHAT");
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), UserDirectoryFragment.class, args, true, false);
                }
            });
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat_tab, menu);

        MenuItem itemAlert = menu.findItem(R.id.item_alert);
        MenuItem directoryItem = menu.findItem(R.id.item_directory);
        directoryItem.getIcon().setTint(getResources().getColor(R.color.white));

        itemAlert.getActionView().setOnClickListener((View v) -> {
            //Load alert screen
            FireBaseUtil.getInstance().triggerEvent("alert_open");
            //Check for null
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), AlertFragment.class, null, true, false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_directory) {
            FireBaseUtil.getInstance().triggerEvent("home_search_open");
            //Load user directory
            if (getActivity() != null) {
                Bundle args = new Bundle();
                args.putString("FROM_WHERE", "FROM_CHAT");
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), UserDirectoryFragment.class, args, true, false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // unregister event bus
        BusProvider.getInstance().unregister(this);

        super.onDestroy();
    }

    public void unregisterEventBus() {
        if (getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof ChatListFragment) {
                    ((ChatListFragment) fragment).unRegisterEventBus();
                } else if (fragment instanceof ChatGroupListFragment) {
                    ((ChatGroupListFragment) fragment).unRegisterEventBus();
                }
            }
        }
    }

    @Override
    public void openGroupCreateFragment() {
        Bundle args = new Bundle();
        args.putInt("groupStyle", 11);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, args, true, false);
    }

    public void setSelectedTab(int selectedIndex) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    public void registerEventBus() {
        if (getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof ChatListFragment) {
                    ((ChatListFragment) fragment).registerEventBus();
                } else if (fragment instanceof ChatGroupListFragment) {
                    ((ChatGroupListFragment) fragment).registerEventBus();
                }
            }
        }
    }

    public void setBadgeCountForChat(String chatCount) {

        if (mTabLayout == null) {
            SCLogsManager.getSCLogger().logDebug("Returning because either tab layout is null or first tab is selected");
            return;
        }

        // The unread badge sits on the first tab and is cleared while that tab is selected
        BadgeDrawable badgeDrawable = mTabLayout.getTabAt(0).getOrCreateBadge();
        if (mSelectedTab == 0) {
            badgeDrawable.setNumber(0);
            mTabLayout.getTabAt(0).removeBadge();
            return;
        }

        int totalCount = 0;
        try {
            totalCount = Integer.parseInt(chatCount);
        } catch (NumberFormatException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        if (totalCount > 0) {
            badgeDrawable.setNumber(totalCount);
            badgeDrawable.setHorizontalOffset(GarriVikUtils.convertDpToPixel(-10.0F, getActivity()));
            badgeDrawable.setVerticalOffset(GarriVikUtils.convertDpToPixel(10.0F, getActivity()));
            badgeDrawable.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getAccentColor());
        } else {
            badgeDrawable.setNumber(0);
            mTabLayout.getTabAt(0).removeBadge();
        }
    }
}
