/*
 * Pages in the groups the user can join in the current spot and tracks join requests, driven by
 * events on the Otto bus. fetchExploreChatGroups sends a request, onExploreGroupsResponse appends
 * the returned page to mGroupChatListModel and pushes it to the view, and checkForLoadMore asks
 * for the next page as the user scrolls. mIsLoading and mIsGroupLoading gate every fetch: the
 * first while a page request is out, the second from a JoinRequestEvent until a join success or
 * failure arrives. registerEventBus must run before the @Subscribe handlers receive anything.
 * Apart from scrollToTopEvent, the handlers call mFragmentView directly, so a view must be
 * attached.
 */
package com.garrivik.milestone.home.chats.groups.presenter;

import android.content.Context;

import com.garrivik.R;
import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GroupLeaveEvent;
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupFailureEvent;
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupSuccessEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.groups.event.ExploreGroupsApiEvent;
import com.garrivik.milestone.home.chats.groups.event.JoinRequestEvent;
import com.garrivik.milestone.home.chats.groups.interfaces.ChatGroupListFragmentPresenterContract;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatGroupListPresenter extends AbsBasePresenter implements ChatGroupListFragmentPresenterContract.Presenter {

    private ChatGroupListFragmentPresenterContract.FragmentView mFragmentView;
    /**
     * Zero-based index of the last page requested. It is raised before a load-more request and
     * lowered again when that page comes back empty or fails.
     */
    private int mCurrentPage;
    /**
     * Page size sent to the service. Each newly joined group shrinks it by one; from 1 it wraps
     * back to 10 and mCurrentPage steps back a page.
     */
    private int mPageSize = 10;
    private GroupChatListModel mGroupChatListModel;
    /**
     * Null while more pages may exist. It is set once a short or empty page arrives, which stops
     * checkForLoadMore.
     */
    private Integer mTotalItemCount;
    /**
     * mIsLoading is true while a page request is out. mIsGroupLoading is true from a join request
     * until its result. Either one blocks fetching.
     */
    private boolean mIsLoading, mIsGroupLoading;
    /**
     * Ids of groups already counted against mPageSize, so a repeated success event for one group
     * shrinks the page only once.
     */
    private Set<String> mJoinedGroups;

    @Override
    public void attachView(BaseView baseView) {
        mFragmentView = (ChatGroupListFragmentPresenterContract.FragmentView) baseView;
    }

    @Override
    public boolean checkForLoadMore(int visibleItemCount, int lastVisibleItemPosition, int totalItemCount, Context context) {
        if(!mIsLoading && (mTotalItemCount == null) && !mIsGroupLoading) {
            if ((visibleItemCount + lastVisibleItemPosition) >= totalItemCount && lastVisibleItemPosition >= 0) {
                if (!NetworkUtils.isNetworkConnected()) {
                    return false;
                }
                fetchExploreChatGroups(++mCurrentPage);
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearData() {
        mCurrentPage = 0;
        mPageSize = 10;
        mGroupChatListModel = null;
        mTotalItemCount = null;
        mJoinedGroups = null;
    }

    @Override
    public void detachView() {
        mFragmentView = null;
    }

    @Override
    public void fetchExploreChatGroups(int page) {
       if(!mIsLoading && !mIsGroupLoading) {
           if (page == 0) {
               clearData();
           }
           mIsLoading = true;
           String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
           ChatService.getInstance().fetchExploreChatGroups(currentSpotId, page, mPageSize);
       }
    }

    @Override
    public List<Groups> getChatGroups() {
        // Returns the model's own list, to which later pages are appended, or a new empty list
        // before the first page.
        if (mGroupChatListModel != null) {
            return mGroupChatListModel.getGroupsToJoin();
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isAttached() {
        return mFragmentView != null;
    }

    @Subscribe
    public void onExploreGroupsResponse(ExploreGroupsApiEvent exploreGroupsApiEvent) {
        if (exploreGroupsApiEvent != null) {
            mIsLoading = false;
            if (exploreGroupsApiEvent.isSuccess()) {
                if (exploreGroupsApiEvent.getGroupChatListModel() != null && exploreGroupsApiEvent.getGroupChatListModel().getGroupsToJoin() != null &&
                        exploreGroupsApiEvent.getGroupChatListModel().getGroupsToJoin().size() > 0) {
                    if (mGroupChatListModel == null) {
                        mGroupChatListModel = exploreGroupsApiEvent.getGroupChatListModel();
                        mFragmentView.showGroupsList(exploreGroupsApiEvent.getGroupChatListModel().getGroupsToJoin());
                    } else {
                        mGroupChatListModel.getGroupsToJoin().addAll(exploreGroupsApiEvent.getGroupChatListModel().getGroupsToJoin());
                        mFragmentView.showGroupsList(exploreGroupsApiEvent.getGroupChatListModel().getGroupsToJoin());
                    }
                    // A page with fewer groups than the page size is treated as the last one. Pages
                    // of 10 and then 4 give a total of 14.
                    if (exploreGroupsApiEvent.getGroupChatListModel().getGroupsToJoin().size() < mPageSize) {
                        mTotalItemCount = mGroupChatListModel.getGroupsToJoin().size();
                    }
                } else {
                    // An empty page marks the end of the list. On the first page it shows the
                    // no-groups message; otherwise it undoes the page increment made by
                    // checkForLoadMore and hides the loader.
                    mTotalItemCount = 0;
                    if (mGroupChatListModel == null) {
                        mFragmentView.showErrorMessage(R.string.no_groups_to_join);
                    } else {
                        mCurrentPage -= 1;
                        mFragmentView.showHidePaginationLoader(false);
                    }
                }
            } else {
                // A failed request leaves mTotalItemCount unset, so once mCurrentPage is stepped
                // back, scrolling can request the same page again.
                if (mGroupChatListModel == null) {
                    mFragmentView.showErrorMessage(exploreGroupsApiEvent.getErrorMsg());
                } else {
                    mCurrentPage -= 1;
                    mFragmentView.showHidePaginationLoader(false);
                }
            }
        }
    }

    @Subscribe
    public void onGroupExit(GroupLeaveEvent groupLeaveEvent) {
        GroupChatListModel groupChatListModel = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (!ObjectHelper.isEmpty(groupChatListModel)) {
            for (Groups tempGroup : groupChatListModel.getOtherGroupsJoined()) {
                if (ObjectHelper.isExactlySame(tempGroup.get_id(), groupLeaveEvent.getGroup().get_id())) {
                    groupChatListModel.getOtherGroupsJoined().remove(tempGroup);
                    ChatUtil.getInstance().storeJoinedChatData(groupChatListModel, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                    // Stops at the first match, so the loop does not keep iterating a list it has
                    // just changed.
                    break;
                }
            }
            for (Chats tempChat : groupChatListModel.getChats()) {
                if (ObjectHelper.isEmpty(tempChat.get_group())) {
                    if (ObjectHelper.isExactlySame(tempChat.get_id(), groupLeaveEvent.getGroup().get_id())) {
                        groupChatListModel.getChats().remove(tempChat);
                        ChatUtil.getInstance().storeJoinedChatData(groupChatListModel, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                        break;
                    }
                }
            }
        }
        // clearData sets mCurrentPage to 0, so this fetch starts from the first page.
        clearData();
        fetchExploreChatGroups(mCurrentPage);
    }

    @Subscribe
    public void onJoinRequestSent (JoinRequestEvent joinRequestEvent) {
        mIsGroupLoading = true;
    }

    @Subscribe
    public void onUserGroupJoinedFailure(OnUserJoinedGroupFailureEvent userJoinedGroupFailureEvent) {
        mIsGroupLoading = false;
        if (userJoinedGroupFailureEvent != null) {
            if(userJoinedGroupFailureEvent.getMessage() != null) {
                mFragmentView.onUserGroupJoinFailed(userJoinedGroupFailureEvent.getMessage());
            }
        }
    }

    @Subscribe
    public void onUserGroupJoinedSuccess(OnUserJoinedGroupSuccessEvent userJoinedGroupSuccessEvent) {
        mIsGroupLoading = false;
        if (userJoinedGroupSuccessEvent != null) {
            if(userJoinedGroupSuccessEvent.getGroup() != null) {
                int groupPosition = getGroupPosition(userJoinedGroupSuccessEvent.getGroup());
                if (groupPosition > -1) {
                    if (mJoinedGroups == null) {
                        mJoinedGroups = new HashSet<>();
                    }
                    if (!mJoinedGroups.contains(userJoinedGroupSuccessEvent.getGroup().get_id())) {
                        mJoinedGroups.add(userJoinedGroupSuccessEvent.getGroup().get_id());
                        // Shrinks the page for each newly joined group, 10 to 9 and so on down to
                        // 1. After 1 the size returns to 10 and mCurrentPage steps back one.
                        if (mPageSize == 1) {
                            mPageSize = 10;
                            --mCurrentPage;
                        } else {
                            --mPageSize;
                        }
                    }
                    // These count as joined: public groups, gated groups whose listed entry is
                    // already pending, and groups the current user owns. The group is marked a
                    // member and the list reloads from page 0, which also undoes the page-size
                    // shrinking.
                    if ((userJoinedGroupSuccessEvent.getGroup() != null && userJoinedGroupSuccessEvent.getGroup().getSecurity().equalsIgnoreCase("PUBLIC"))
                            || (userJoinedGroupSuccessEvent.getGroup().getSecurity().equalsIgnoreCase("GATED") && (mGroupChatListModel.getGroupsToJoin().get(groupPosition).getStatus() != null  && mGroupChatListModel.getGroupsToJoin().get(groupPosition).getStatus().equalsIgnoreCase("pending"))) || ObjectHelper.isSame(userJoinedGroupSuccessEvent.getGroup().get_owner(), UserUtil.getInstance().getCurrentUserId())) {
                        userJoinedGroupSuccessEvent.getGroup().setMember(true);
                        clearData();
                        fetchExploreChatGroups(mCurrentPage);
                    } else if (userJoinedGroupSuccessEvent.getGroup() != null && userJoinedGroupSuccessEvent.getGroup().getSecurity().equalsIgnoreCase("GATED")) {
                        userJoinedGroupSuccessEvent.getGroup().setStatus("pending");
                        GroupChatListModel groupChatListModel = ChatUtil.getInstance().getExploreChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                        if (groupChatListModel != null) {
                            for (Groups tempGroup : groupChatListModel.getGroupsToJoin()) {
                                if (ObjectHelper.isExactlySame(tempGroup.get_id(), userJoinedGroupSuccessEvent.getGroup().get_id())) {
                                    tempGroup.setStatus("pending");
                                    ChatUtil.getInstance().storeExploreChatData(groupChatListModel);
                                }
                            }
                        }
                    }
                    // The row at groupPosition is redrawn from the event's group, whose member or
                    // pending flag was set above.
                    mFragmentView.updateGroup(userJoinedGroupSuccessEvent.getGroup(), groupPosition);
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Subscribe
    @Override
    public void scrollToTopEvent(ScrollToTopEvent scrollToTopEvent) {
        // 28 is the fragment type of the chat group list
        if(scrollToTopEvent.getFragmentType() == 28) {
            // The event can arrive while no view is attached, so scrolling is skipped then.
            if(isAttached()) {
                mFragmentView.scrollToTop();
            }
        }
    }

    @Override
    public void unRegisterEventBus() {
        // Pairs with registerEventBus; a failure is logged as a warning rather than thrown.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Finds a group's index in the loaded explore list by case-insensitive id match. Returns -1
     * when nothing is loaded or no id matches.
     */
    private int getGroupPosition(Groups group) {
        if (mGroupChatListModel != null) {
            List<Groups> groupsList = mGroupChatListModel.getGroupsToJoin();
            if (groupsList != null && groupsList.size() > 0) {
                for (int i = 0; i < groupsList.size(); i++) {
                    if (groupsList.get(i).get_id().equalsIgnoreCase(group.get_id())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }
}
