/*
 * Searches feed groups by name, joined and unjoined separately and page by page, and passes the
 * results and join outcomes to an attached view. The fetch methods only ask FeedGroupService to
 * start a request. Results arrive later on the Otto bus as search-success events, and the
 * subscriber methods hand them to the view. The presenter receives events only between attachView
 * and detachView, because attaching registers it on the bus and detaching unregisters it. A join
 * outcome changes the group's status and the view according to the group's security and the view's
 * searchIn mode.
 */
package com.garrivik.milestone.home.search

import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.feed.GroupFeedUtil
import com.garrivik.milestone.core.feedGroup.FeedGroupService
import com.garrivik.milestone.core.user.event.JoinedFeedGroupSearchSuccessEvent
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupSearchSuccessEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupSuccessEvent
import com.garrivik.milestone.models.response.Groups
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

class SearchInGroupChatListPresenter constructor(private val feedGroupService: FeedGroupService) :
    AbsBasePresenter(),
    SearchInGroupChatListPresenterContract.Presenter {
    /**
     * Null while detached; every view call goes through ?. so events that arrive after detachView
     * do nothing.
     */
    private var view: SearchInGroupChatListPresenterContract.View? = null

    override fun attachView(view: BaseView?) {
        // The cast requires a SearchInGroupChatListPresenterContract.View; any other BaseView, or
        // null, throws before the bus is registered.
        this.view = view as SearchInGroupChatListPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    override fun isAttached(): Boolean {
        return (view != null)
    }

    override fun getJoinedGroupWithName(name: String, pageNumber: Int) {
        // No request starts when ObjectHelper.isEmpty reports the name empty. Page 0 shows no
        // pagination loader, so only later pages do: pageNumber 2 with an attached view shows the
        // loader, then sends the request.
        if (!ObjectHelper.isEmpty(name)) {
            if (pageNumber > 0 && isAttached())
                view?.updatePaginationLoader(true)
            // spotId is read from the view at call time and is null when detached.
            feedGroupService.fetchFeedGroupJoinedByName(name, view?.spotId, pageNumber)
        }
    }

    override fun getUnjoinedGroupWithName(name: String, pageNumber: Int) {
        if (!ObjectHelper.isEmpty(name)) {
            if (pageNumber > 0 && isAttached())
                view?.updatePaginationLoader(true)
            feedGroupService.fetchFeedGroupUnjoinedByName(name, view?.spotId, pageNumber)
        }
    }

    override fun joinGroup(groupId: String, channelId: String) {
        // The outcome is not returned here; it arrives later as OnUserJoinedGroupSuccessEvent.
        feedGroupService.userJoinGroup(groupId, channelId)
    }

    @Subscribe
    fun onJoinedSearchSuccess(joinedFeedGroupSearchSuccessEvent: JoinedFeedGroupSearchSuccessEvent) {
        // The loader is hidden for every page. searchText and pageNumber travel with the result so
        // the view can match it to its query.
        if (isAttached())
            view?.updatePaginationLoader(false)
        if (isAttached())
            view?.onJoinedGroupList(joinedFeedGroupSearchSuccessEvent.searchText,
                joinedFeedGroupSearchSuccessEvent.pageNumber,
                joinedFeedGroupSearchSuccessEvent.groupsList)
    }

    @Subscribe
    fun onUnjoinedSearchSuccess(unjoinedFeedGroupSearchSuccessEvent: UnjoinedFeedGroupSearchSuccessEvent) {
        if (isAttached())
            view?.updatePaginationLoader(false)
        if (isAttached())
            view?.onUnjoinedGroupList(unjoinedFeedGroupSearchSuccessEvent.searchText,
                unjoinedFeedGroupSearchSuccessEvent.pageNumber,
                unjoinedFeedGroupSearchSuccessEvent.groupsList)
    }

    @Subscribe
    fun onUserGroupJoinedSuccess(onUserJoinedGroupSuccessEvent: OnUserJoinedGroupSuccessEvent) {
        // Events without a group or a requestResponseId are ignored. PUBLIC groups become
        // "joined", GATED groups become "pending", and any other security value changes nothing.
        if (onUserJoinedGroupSuccessEvent.group != null
            && !ObjectHelper.isEmpty(onUserJoinedGroupSuccessEvent.requestResponseId)
        ) {
            val group = onUserJoinedGroupSuccessEvent.group
            // Looked up before the status changes; -1 when the group is not listed or the view is
            // detached.
            val groupPosition = getGroupPosition(group)
            val groups = onUserJoinedGroupSuccessEvent.group
            if (groups != null
                && onUserJoinedGroupSuccessEvent.group.security.equals("PUBLIC", ignoreCase = true)
            ) {
                onUserJoinedGroupSuccessEvent.group?.status = "joined"
                // In unjoined search the row is redrawn in place, then the group is marked a
                // member with notifications on and pushed to GroupFeedUtil's group list.
                if (ObjectHelper.isExactlySame(view?.searchIn, "search_in_group_unjoined")) {
                    view?.updateGroup(onUserJoinedGroupSuccessEvent.group, groupPosition)
                    view?.updateGroupStatus(onUserJoinedGroupSuccessEvent.group)
                    onUserJoinedGroupSuccessEvent.group?.isMember = true
                    onUserJoinedGroupSuccessEvent.group?.isNotify = true
                    GroupFeedUtil.getInstance().updateGroupList(onUserJoinedGroupSuccessEvent.group)
                } else if (ObjectHelper.isExactlySame(view?.searchIn, "search_in_chat")) {
                    view?.updateChatList(onUserJoinedGroupSuccessEvent.group, true)
                    view?.updateGroupStatus(onUserJoinedGroupSuccessEvent.group)
                    onUserJoinedGroupSuccessEvent.group?.isMember = true
                }
            } else if (onUserJoinedGroupSuccessEvent.group != null
                && onUserJoinedGroupSuccessEvent.group.security.equals("GATED", ignoreCase = true)
            ) {
                onUserJoinedGroupSuccessEvent.group?.status = "pending"
                if (ObjectHelper.isExactlySame(view?.searchIn, "search_in_group_unjoined")) {
                    view?.updateGroup(onUserJoinedGroupSuccessEvent.group, groupPosition)
                } else if (ObjectHelper.isExactlySame(view?.searchIn, "search_in_chat")) {
                    view?.updateGroup(onUserJoinedGroupSuccessEvent.group, groupPosition)
                    view?.updateChatList(onUserJoinedGroupSuccessEvent.group, false)
                }
            }
        }
    }

    override fun registerEventBus() {
        // Bus exceptions are logged as warnings instead of propagating.
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    override fun unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    /**
     * Scans the view's dataList for the first entry of type 101 whose group id equals the given
     * one and returns its index. Returns -1 when nothing matches, the list is null or empty, or
     * the view is detached.
     */
    private fun getGroupPosition(groups: Groups): Int {
        val dataList = view?.dataList
        if (dataList != null && dataList.isNotEmpty()) {
            for (i in dataList.indices) {
                // 101 marks group entries in the search results
                if (dataList[i].type == 101
                    && dataList[i].group?.get_id() == groups.get_id()
                ) {
                    return i
                }
            }
        }
        return -1
    }
}
