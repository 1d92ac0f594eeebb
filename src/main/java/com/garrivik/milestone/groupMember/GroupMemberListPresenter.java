/*
 * Presents a paged, searchable list of group members and lets the current user grant or revoke
 * group admin rights. Requests go out through ChatService, and results come back asynchronously as
 * Otto bus events, which the @Subscribe handlers turn into view calls. The view reference is the
 * shared state: attachView sets it and registers this presenter on the bus, and detachView clears
 * it and unregisters. Every handler checks isAttached before touching the view, so events that
 * arrive after detach are dropped.
 */
package com.garrivik.milestone.groupMember;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnMakeGroupAdminFailureEvent;
import com.garrivik.milestone.core.user.event.OnMakeGroupAdminSuccessEvent;
import com.garrivik.milestone.core.user.event.OnRemoveGroupAdminFailureEvent;
import com.garrivik.milestone.core.user.event.OnRemoveGroupAdminSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GroupMemberListEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.request.MakeRemoveAdminRequest;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * <p>Concrete implementation of the Presenter of Group member Module,
 * containing all the business logic and decisions</p>
 */

public final class GroupMemberListPresenter extends AbsBasePresenter implements
        GroupMemberListPresenterContract.Presenter {

    private GroupMemberListPresenterContract.View view;
    private final ChatService chatService;

    /**
     * No view is set until attachView is called.
     */
    public GroupMemberListPresenter(final ChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast requires this module's View; any other BaseView throws ClassCastException here,
        // before bus registration happens.
        this.view = (GroupMemberListPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // The view is cleared before unregistering, so an event delivered in between finds
        // isAttached false and does nothing.
        this.view = null;
        unRegisterEventBus();
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void fetchMemberList(final String groupId, final int pageNumber) {
        // Delegates to the search overload with an empty search string, so both paths share one
        // request call.
        fetchMemberList(groupId, pageNumber, "");
    }

    @Override
    public void fetchMemberList(String groupId, int pageNumber, String searchString) {
        // Only sends the request. The result arrives later as a GroupMemberListEvent, and
        // groupMemberList handles it, including hiding the progress indicator.
        chatService.sendGroupMemberListRequest(groupId, pageNumber, searchString);
    }

    @Override
    public void registerEventBus() {
        // A registration failure is logged as a warning instead of thrown, so attaching a view
        // does not fail because of the bus.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Handles a member-list result. The progress indicator is hidden first, whatever the outcome.
     * A result counts as success only when the response is non-null and carries no message. On
     * failure, only the single error code checked below reaches the user as a message; any other
     * failure just ends the loading state.
     */
    @Subscribe
    public void groupMemberList(GroupMemberListEvent event) {
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
            }
        }
        if (event.getGroupMemberResponse() != null && event.getMessage() == null) {
            // Only the first page switches the empty-state layout, so an empty later page does not
            // hide members already shown.
            if (event.getPageNumber() == 0) {
                if (isAttached()) {
                    if (view != null) {
                        view.setNoMembersLayout(ObjectHelper.isEmpty(event.getGroupMemberResponse()));
                    }
                }
            }

            // Each user is paired with its full response entry, keyed by user id. For example,
            // with responses [A, B], memberList.get(1) is B's user, so the map gets B's id mapped
            // to B's response. A duplicate id appears twice in the list, but the map keeps only
            // the later entry.
            HashMap<String, GroupMemberResponse> map = new HashMap<>();
            ArrayList<NewUser> memberList = new ArrayList<>();
            int size = ObjectHelper.getSize(event.getGroupMemberResponse());

            for (int i = 0; i < size; i++) {
                memberList.add(event.getGroupMemberResponse().get(i).get_user());
                map.put(memberList.get(i).get_id(), event.getGroupMemberResponse().get(i));
            }
            if (!ObjectHelper.isEmpty(memberList)) {
                // Sorting comes after the loop because the loop relies on list index i matching
                // response index i. The map stays valid after reordering because it is keyed by
                // id. The order follows NewUser's natural ordering.
                Collections.sort(memberList);
            }
            if (isAttached()) {
                if (view != null) {
                    // The page number and search text are taken from the event, not from the
                    // request that was sent.
                    view.setUserList(memberList, map, event.getPageNumber(), event.getSearchText());
                }
            }
        } else if (event.getCode() == 11091) {
            if (isAttached()) {
                if (view != null) {
                    view.showInfoMessage(event.getMessage());
                }
            }
        }
    }

    @Override
    public void makeAdmin(String targetUserId) {
        // With no view attached, the request is still sent, with a null group id.
        final String groupId = view == null ? null : view.getGroupId();
        chatService.makeGroupAdmin(getMakeRemoveAdminRequest(groupId, targetUserId));
    }

    @Override
    public void removeAdmin(String targetUserId) {
        final String groupId = view == null ? null : view.getGroupId();
        chatService.removeAsGroupAdmin(getMakeRemoveAdminRequest(groupId, targetUserId));
    }

    /**
     * Builds the request shared by make-admin and remove-admin. The group and target come from the
     * caller. The acting user, the current spot (sent as the channel) and the app token are read
     * from singletons and preferences at call time.
     */
    private MakeRemoveAdminRequest getMakeRemoveAdminRequest(final String groupId, String targetUserId) {
        final MakeRemoveAdminRequest makeRemoveAdminRequest = new MakeRemoveAdminRequest();
        makeRemoveAdminRequest.setGroup(groupId);
        makeRemoveAdminRequest.setTargetUser(targetUserId);
        makeRemoveAdminRequest.setUser(UserUtil.getInstance().getCurrentUserId());
        makeRemoveAdminRequest.setChannel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        makeRemoveAdminRequest.setToken(PreferenceManager.getAppToken());
        return makeRemoveAdminRequest;
    }

    /**
     * Success and failure events for both admin operations reach the view only while it is
     * attached. Both failure kinds go to the same view method.
     */
    @Subscribe
    public void onMakeGroupAdminSuccess(final OnMakeGroupAdminSuccessEvent onMakeGroupAdminSuccessEvent) {
        if (isAttached()) {
            if (view != null) {
                view.makeGroupAdminSuccess(onMakeGroupAdminSuccessEvent.getUserId());
            }
        }
    }

    @Subscribe
    public void onRemoveGroupAdminSuccess(final OnRemoveGroupAdminSuccessEvent onRemoveGroupAdminSuccessEvent) {
        if (isAttached()) {
            if (view != null) {
                view.removeGroupAdminSuccess(onRemoveGroupAdminSuccessEvent.getUserId());
            }
        }
    }

    @Subscribe
    public void onMakeGroupAdminFailure(final OnMakeGroupAdminFailureEvent onMakeGroupAdminFailureEvent) {
        if (isAttached()) {
            if (view != null) {
                view.makeRemoveGroupAdminFailure(onMakeGroupAdminFailureEvent.getMessage());
            }
        }
    }

    @Subscribe
    public void onRemoveGroupAdminFailure(final OnRemoveGroupAdminFailureEvent onRemoveGroupAdminFailureEvent) {
        if (isAttached()) {
            if (view != null) {
                view.makeRemoveGroupAdminFailure(onRemoveGroupAdminFailureEvent.getMessage());
            }
        }
    }
}
