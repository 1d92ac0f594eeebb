package com.garrivik.milestone.home.groups.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GroupLeaveEventtoJoin;
import com.garrivik.milestone.events.UpdateGroupInfoEvent;
import com.garrivik.milestone.events.socketio.GroupInfoEvent;
import com.garrivik.milestone.events.socketio.OnGetGroupInfo;
import com.garrivik.milestone.events.socketio.UserAlertAddEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.groups.events.NavigateToGroupEvent;
import com.garrivik.milestone.home.groups.interfaces.JoinedGroupListFragmentPresenterContract;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.RecentPost;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the joined group list. attachView does not register on the bus. Several handlers
 * call mFragmentView without checking it, so a view must be attached while this presenter is
 * registered.
 */
public class GroupJoinedListPresenter extends AbsBasePresenter implements JoinedGroupListFragmentPresenterContract.Presenter {
    List<Groups> joinList = new ArrayList<>();
    private JoinedGroupListFragmentPresenterContract.FragmentView mFragmentView;
    private SpotHomeUtilsMemoryCache spotHomeUtils = SpotHomeUtilsMemoryCache.getInstance();

    private GroupFeedUtil mGroupFeedUtil = GroupFeedUtil.getInstance();

    /**
     * Counts groups with unread items, not the unread items themselves. For example, counts 3, 0
     * and 5 give "2". The caller parses the string back to an int.
     */
    private String calculateTotalUnreadCount(List<Groups> groupsList) {
        int totalUnreadCount = 0;
        for (Groups group : groupsList) {
            // Null groups and empty unread counts are skipped.
            if (group != null && !ObjectHelper.isEmpty(group.getUnreadCount())) {
                try {
                    Integer unread = group.getUnreadCount();
                    if (unread > 0) {
                        totalUnreadCount++;
                    }
                } catch (NumberFormatException e) {
                    SCLogsManager.getSCLogger().logError("NumberFormatException while calculating UnreadCount from feed_group/list Api");
                    SCLogsManager.getSCLogger().logError(e);
                }
            }

        }
        return String.valueOf(totalUnreadCount);
    }

    @Override
    public boolean checkForLoadMore(int startPosition, int visibleCount, int totalItemCount, Context mContext) {
        // Always false, so this presenter never asks for another page.
        return false;
    }

    @Override
    public void clearData() {

    }

    @Override
    public void attachView(BaseView view) {
        mFragmentView = (JoinedGroupListFragmentPresenterContract.FragmentView) view;
    }

    @Override
    public void detachView() {
        mFragmentView = null;
    }

    @Override
    public void fetchJoinedListData() {
        // Needs an attached view, because the service is taken from it.
        mFragmentView.getFeedGroupService().fetchFeedGroupJoinedData();
    }

    @Override
    public boolean isAttached() {
        return mFragmentView != null;
    }

    @Subscribe
    public void navigateToGroupFeed(NavigateToGroupEvent event) {
        // Only style 10 is handled. The group is added to the list, the current spot's group count
        // goes up by one, and the view gets the group.
        if (event != null && event.getGroup() != null && event.getGroupStyle() == 10) {
            mGroupFeedUtil.updateGroupList(event.getGroup());
            spotHomeUtils.getCurrentSpotInfo().setGroups(spotHomeUtils.getCurrentSpotInfo().getGroups() + 1);
            mFragmentView.addNewCreatedGroup(event.getGroup());
        }
    }

    @Subscribe
    public void onGetGroupInfo(OnGetGroupInfo event) {
        // Events without a recent post, posts for groups not stored for the current spot, and
        // posts by the current user are ignored.
        if (ObjectHelper.isEmpty(event) || ObjectHelper.isEmpty(event.getRecentPost())) return;
        Post recentPost = event.getRecentPost();
        Groups updatedGroup = GroupFeedUtil.getInstance().getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), recentPost.get_group());
        if (ObjectHelper.isEmpty(updatedGroup) || recentPost.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))
            return;
        // The update runs on a background thread, and the view is notified from that thread.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            String activityText = recentPost.getRecentActivityText();
            if (UserUtil.getInstance().getCurrentUserId().equalsIgnoreCase(recentPost.get_user().get_id())) {
                activityText = activityText.replace(recentPost.getUser(), " You ");
                Logger.d("recent activity", "text replacing");
            }
            Logger.d("recent activity", "after " + activityText);
            updatedGroup.setRecentActivitText(activityText);
            // An existing recent post keeps its other fields and gets only the new modifiedAt.
            // Otherwise a new one holding just modifiedAt is attached.
            if (updatedGroup.getRecentPost() != null) {
                updatedGroup.getRecentPost().setModifiedAt(recentPost.getModifiedAt());
            } else {
                RecentPost rPost = new RecentPost();
                rPost.setModifiedAt(recentPost.getModifiedAt());
                updatedGroup.setRecentPost(rPost);
            }
            // The group is stored first, then the in-memory list is updated, and then the view
            // refreshes.
            mGroupFeedUtil.storeSingleGroup(updatedGroup);
            mGroupFeedUtil.updateGroupList(updatedGroup);
            mFragmentView.updateJoinedListOnLatestActivity();
        });
    }


    @Subscribe
    public void onGroupExit(GroupLeaveEventtoJoin event) {
        Groups mGroups = event.getGroups();
        // Only groups already stored for the current spot are handled. The event's group, not the
        // stored copy, is what gets saved.
        Groups groupFromDB = mGroupFeedUtil.getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), mGroups.get_id());
        if (groupFromDB != null) {
            // A "joined" status is cleared and membership dropped. The joined list is then
            // reloaded from storage for the current spot.
            if (mGroups.getStatus() != null && mGroups.getStatus().equals("joined")) {
                mGroups.setStatus(null);
                mGroups.setMember(false);
            }
            mGroupFeedUtil.storeSingleGroup(mGroups);
            mFragmentView.updateJoinedList(mGroupFeedUtil.getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true));
        }
    }

    @Subscribe
    public void onUpdateJoinList(UpdateGroupInfoEvent event) {
        Groups groupFromDB = mGroupFeedUtil.getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), event.getGroup().get_id());
        // The stored unread count is reset to 0 when the group is found.
        if (!ObjectHelper.isEmpty(groupFromDB))
            groupFromDB.setUnreadCount(0);
        mGroupFeedUtil.storeSingleGroup(groupFromDB);
    }

    @Override
    @Subscribe
    public void onUserAlertAddEvent(UserAlertAddEvent event) {
        // Runs only while attached. It adds one to the unread count, takes the recent activity
        // text from the alert, stores the group, and passes unreadCount, recentActivity and
        // modifiedAt to the view in a Bundle.
        if (isAttached()) {
            Groups updatedGroup = mGroupFeedUtil.getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), event.getUserAlert().getGroupId());
            if (!ObjectHelper.isEmpty(updatedGroup)) {
                updatedGroup.setUnreadCount(updatedGroup.getUnreadCount() + 1);
                updatedGroup.setRecentActivitText(event.getUserAlert().getObject());
                mGroupFeedUtil.storeSingleGroup(updatedGroup);
                Bundle mChangeGroupEvent = new Bundle();
                mChangeGroupEvent.putInt("unreadCount", updatedGroup.getUnreadCount());
                mChangeGroupEvent.putString("recentActivity", updatedGroup.getRecentActivitText());
                mChangeGroupEvent.putSerializable("modifiedAt", event.getUserAlert().getModifiedAt());
                mFragmentView.editGroup(updatedGroup, mChangeGroupEvent);
            }
        }
    }

    @Subscribe
    public void onUserGroupJoinedListEvent(GroupInfoEvent event) {
        if (event != null) {
            List<Groups> groupsList = event.getGroups();
            // The loader is hidden for every non-null event, before the list is checked.
            mFragmentView.hideProgressLoader();
            // The list counts as unusable if it is empty, its first entry is null, that entry has
            // no channel, or no current spot is set.
            if (groupsList == null || groupsList.isEmpty() || groupsList.get(0) == null || groupsList.get(0).get_channel() == null || SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId() == null) {
                // An unusable non-empty list leaves the tab count and the view untouched. Only a
                // null or empty list resets the count to 0 and is passed to the view.
                if (groupsList != null && !groupsList.isEmpty() && groupsList.size() > 0) {
                } else {
                    SpotHomeUtilsMemoryCache.getInstance().setUnreadGroupTabCount(Integer.parseInt(String.valueOf(0)));
                    mFragmentView.setJoinListData(groupsList);
                }
            } else {
                String unreadCount = calculateTotalUnreadCount(groupsList);
                SpotHomeUtilsMemoryCache.getInstance().setUnreadGroupTabCount(Integer.parseInt(unreadCount));
                mFragmentView.setJoinListData(groupsList);
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    @Subscribe
    public void scrollToTopEvent(ScrollToTopEvent event) {
        {
            // Only fragment type 26 is handled, and only while a view is attached.
            if (event.getFragmentType() == 26 && isAttached()) {
                mFragmentView.scrollToTop();
            }
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

}
