/*
 * Shows the bot list in a home tab and opens a chat when a bot is chosen. fetchBotList shows a
 * spinner and asks BotService for the list on a background thread. The answer arrives as a
 * GetBotListEvent on the Otto bus; onBotListEvent then fills spotBotInfoList and the adapter on
 * the UI thread. Row clicks, and the single-bot shortcut, post StartChatBotActivity, which this
 * fragment also receives to load the chat with request code 7. When the chat returns with that
 * code and only one bot exists, it posts SelectFeedTabEvent. Bus registration happens in onCreate
 * and onResume and is removed in onPause, so events are missed while paused.
 */
package com.garrivik.milestone.spotbots.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.HandleBackPress;
import com.garrivik.milestone.core.bot.BotService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelJoinOnBootUpEvent;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.SelectFeedTabEvent;
import com.garrivik.milestone.events.StartChatBotActivity;
import com.garrivik.milestone.events.httpevent.GetBotListEvent;
import com.garrivik.milestone.spotbots.adapters.SpotBotListAdapter;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.RecycleEmptyErrorView;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SpotBotListFragment extends BaseFragment implements HandleBackPress, BackAndTitleOnly {

    private RecycleEmptyErrorView mRecyclerView;
    private SCTextView noResultTv;
    private View progressView;
    private SpotBotListAdapter spotBotListAdapter;
    /**
     * The fragment's own copy of the last fetched list, used for the single-bot checks; the
     * adapter keeps separate lists.
     */
    private List<SpotBotInfo> spotBotInfoList;
    private SearchView mSearchView;
    /**
     * Set from setUserVisibleHint; the reconnect events below refetch only while this is true.
     */
    private boolean isTabVisible;

    public SpotBotListFragment() {
        spotBotInfoList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        setHasOptionsMenu(true);
        // Keeps the search menu hidden until a list with more than one bot arrives.
        setMenuVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spot_bot_list, container, false);
        ColoriseUtil.coloriseBackgroundView(view, AppTheme.getInstance(view.getContext()).getTertiaryLightColor());
        mRecyclerView = view.findViewById(R.id.recyclerview_spotbotlist);
        progressView = view.findViewById(R.id.progress_view);
        noResultTv = view.findViewById(R.id.tv_no_result);
        ColoriseUtil.coloriseText(noResultTv, AppTheme.getInstance(noResultTv.getContext()).getDarkTextColor());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        spotBotListAdapter = new SpotBotListAdapter(getHostActivity(), spotBotInfoList);
        mRecyclerView.setAdapter(spotBotListAdapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d("---");
        // This can be called before the fragment is attached; the early return then skips the
        // action bar and fetch, which need a host.
        if (!isAdded() || !isVisibleToUser) {
            isTabVisible = false;
            return;
        }
        isTabVisible = true;
        setupActionBar();
        if (ObjectHelper.isEmpty(spotBotInfoList)) {
            /* fetch data if list is empty */
            fetchBotList();
        } else {
            /* if there is a single bot open this bot on tab click */
            if (ObjectHelper.getSize(spotBotInfoList) == 1) {
                // With exactly one bot, selecting the tab opens its chat directly instead of
                // showing a one-row list.
                BusProvider.getInstance().post(new StartChatBotActivity(spotBotInfoList.get(0), 1));
            }
        }
    }

    private void fetchBotList() {
        progressView.setVisibility(View.VISIBLE);
        // The fetch result comes back only through onBotListEvent; the spinner stays visible until
        // then.
        runOnBackgroundThread(() -> BotService.getInstance().getSpotBotList());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view triggers a fetch, in addition to the one setUserVisibleHint makes when
        // the list is empty.
        fetchBotList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_bot, menu);
        MenuItem menuItemSearch = menu.findItem(R.id.item_search);
        mSearchView = (SearchView) menuItemSearch.getActionView();
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    spotBotListAdapter.filter(query);
                    // Returning false lets SearchView also run its default handling for the query.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    spotBotListAdapter.filter(newText);
                    return false;
                }
            });
            // While search is expanded the title is a single space; closing the search restores
            // the tab name.
            mSearchView.setOnSearchClickListener(view -> setTitle(" "));
            mSearchView.setOnCloseListener(() -> {
                setTitle(getString(R.string.tab_name_spot_bot));
                // Returning false keeps SearchView's default close behaviour of clearing the query
                // and collapsing.
                return false;
            });
        }
    }

    @Override
    public void setupActionBar() {
        String title = getString(R.string.tab_name_spot_bot);
        setTitle(title);
        super.setupActionBar();
        // Called after super.setupActionBar() so the title-and-back-only layout is applied last.
        showTitleAndBackIconOnly();
        setupDrawer(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            /* fragment's visibility changed */
            setupActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerEventBus();
        if (getUserVisibleHint()) {
            setupActionBar();
        }
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause() so no event handler runs while the fragment is
        // pausing.
        unRegisterEventBus();
        super.onPause();
    }

    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            // Registration failures are logged as warnings rather than thrown.
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Subscribe
    public void onBotListEvent(GetBotListEvent event) {
        // The progress dialog is dismissed on the thread that posted the event; the view changes
        // below run on the UI thread.
        if (getHostActivity() != null) {
            ((BaseActivity) getHostActivity()).dismissProgressDialog();
        }
        runOnUIThread(() -> {
            try {
                progressView.setVisibility(View.GONE);
                List<SpotBotInfo> list = event.getSpotBotInfoList();
                if (list == null) {
                    SCLogsManager.getSCLogger().logInfo("No bot list found");
                    // With no list, search stays hidden and the previous rows are kept.
                    setMenuVisibility(false);
                } else {
                    if (ObjectHelper.getSize(list) == 1) {
                        setMenuVisibility(false);
                    } else {
                        // Search is shown for zero or two or more bots; for example, 0 bots gives
                        // visible and 1 bot gives hidden.
                        setMenuVisibility(true);
                    }
                    if (ObjectHelper.getSize(list) == 1 && getUserVisibleHint()) {
                        // The chat opens automatically only when the tab is visible to the user,
                        // so a background refresh does not open it.
                        BusProvider.getInstance().post(new StartChatBotActivity(list.get(0), 1));
                    }
                    spotBotInfoList.clear();
                    spotBotInfoList.addAll(list);
                    // The adapter copies this list into its own lists and resets any active filter
                    // to the full set.
                    spotBotListAdapter.setSpotBotInfoList(spotBotInfoList);
                    // The empty view is attached only once a list has arrived, so it is not tied
                    // to the view before the first result.
                    mRecyclerView.setEmptyView(noResultTv);
                }
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logError(e);
            }
        });

    }

    @Subscribe
    public void startChatBotActivity(StartChatBotActivity event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("spotInfo", event.getSpotBotInfo());
            bundle.putInt("size", event.getSize());
            // Request code 7 is the same value onActivityResult checks to react when the chat
            // ends.
            FragmentUtils.getInstance().loadBotChat(getHostActivity(), bundle, true, this, 7);
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Subscribe
    public void channelJoinOnBootUp(ChannelJoinOnBootUpEvent event) {
        if (!isTabVisible) {
            return;
        }
        fetchBotList();
    }

    @Subscribe
    public void channelJoinOnResumeOrInternetChange(ChannelJoinOnResumeOrInternetChangeEvent event) {
        if (!isTabVisible) {
            return;
        }
        fetchBotList();
    }


    @Override
    public void handleBack() {
        // The keyboard is hidden first because the search view belongs to the fragment being
        // finished.
        GarriVikUtils.hideKeyboard(mSearchView);
        if (getHostActivity() != null) {
            ((HomeActivity) getHostActivity()).finishCurrentFragment();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)
                && requestCode == 7 &&
                spotBotInfoList.size() == 1) {
            // Both OK and CANCELED count as the chat ending. The event is posted through the
            // handler after 1 ms instead of directly, so it runs after this callback returns.
            notLeakyHandler.postDelayed(() -> BusProvider.getInstance().post(new SelectFeedTabEvent()), 1);
        }
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null)
            mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    private void runOnBackgroundThread(Runnable runnable) {
        // Fetches go through the app's heavy-task background runner, not the UI thread.
        GarriVikBackgroundThread.runHeavyWeightTask(runnable);
    }

}
