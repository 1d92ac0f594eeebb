/*
 * Presenter that lets a view list users waiting to join a group and approve or reject them. Load,
 * accept and reject calls only start a request on FeedGroupService; results arrive later as Otto
 * events and reach the @Subscribe methods only after registerEventBus has run. Those callbacks
 * share mView, which attachView sets and detachView clears, and each one checks it first so events
 * landing after detach are dropped. The expected order is attachView and registerEventBus before
 * any load, then unRegisterEventBus and detachView when the screen goes away.
 */
package com.garrivik.milestone.home.groups.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.user.event.PendingMemberFailureEvent;
import com.garrivik.milestone.core.user.event.PendingMemberSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.groups.events.ApproveRejectResponseEvent;
import com.garrivik.milestone.home.groups.interfaces.JoinRequestsPresenterContract;
import com.garrivik.milestone.home.groups.models.ApprovalMember;
import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Presenter: handles join group members requests
 */
public final class JoinGroupRequestsPresenter extends AbsBasePresenter
        implements JoinRequestsPresenterContract.Presenter {

    private JoinRequestsPresenterContract.View mView;

    @Override
    public void attachView(final BaseView intf) {
        // The cast throws ClassCastException if the given view does not implement
        // JoinRequestsPresenterContract.View.
        mView = (JoinRequestsPresenterContract.View) intf;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public void loadPendingGroupMembers(String groupId, int pageNo) {
        // The request is started before the progress call, and the page number is handed to the
        // view along with it.
        FeedGroupService.getInstance().fetchPendingGroupApprovals(groupId, pageNo);
        if (isAttached() && mView != null) {
            mView.showProgress(pageNo);
        }
    }

    @Override
    public void acceptUsers(String groupId, List<String> members) {
        FeedGroupService.getInstance().approveGroupJoinMemberRequests(groupId, members);
    }

    @Override
    public void rejectUsers(String groupId, List<String> members) {
        FeedGroupService.getInstance().rejectGroupJoinMemberRequests(groupId, members);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGroupMembersRequestSuccess(PendingMemberSuccessEvent event) {
        // Progress is hidden on every success event before the data is checked, including the
        // empty cases below.
        if (isAttached() && mView != null) {
            mView.hideProgress();
        }
        // Only page 0 with a missing or empty list counts as "no pending members". A later page
        // that comes back empty skips both branches, so the view only sees the progress hidden.
        if (event.getPageNumber() == 0) {
            if (ObjectHelper.isEmpty(event.getPendingApprovalMembersResponse() == null
                    ? null : event.getPendingApprovalMembersResponse().getData())) {
                if (isAttached() && mView != null) {
                    mView.onNoPendingMembers();
                }
                return;
            }
        }
        if (!ObjectHelper.isEmpty(event.getPendingApprovalMembersResponse() != null
                ? event.getPendingApprovalMembersResponse().getData() : null)) {
            ArrayList<NewUser> newUsers = new ArrayList<>();
            if (event.getPendingApprovalMembersResponse() != null && event.
                    getPendingApprovalMembersResponse().getData() != null) {
                // Entries with no user are skipped, so the list can be shorter than the response.
                // For example, five entries with one null user give four users. If every user is
                // null, an empty list is still delivered.
                for (ApprovalMember member : event.getPendingApprovalMembersResponse().getData()) {
                    NewUser user = member.get_user();
                    if (user == null) {
                        continue;
                    }
                    newUsers.add(user);
                }
                if (isAttached() && mView != null) {
                    mView.onPendingGroupMembersLoaded(newUsers, event.getPageNumber());
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGroupMembersRequestFailure(PendingMemberFailureEvent event) {
        // Progress is hidden first so a failed load never leaves a spinner running. A null error
        // message falls back to the generic text below.
        if (mView != null) {
            mView.hideProgress();
        }
        if (event.getErrorMsg() != null) {
            if (mView != null) {
                mView.onApiError(event.getErrorMsg());
            }
        } else {
            if (mView != null) {
                mView.onApiError("Some error occurred");
            }
        }
    }

    /**
     * Accept/reject api call response received
     *
     * @param approveRejectResponseEvent : event
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onApproveRejectResponseReceived(ApproveRejectResponseEvent
                                                        approveRejectResponseEvent) {
        // An event error message wins over any response body. Otherwise the response is split into
        // successes and failures, and either part may be null or empty.
        if (approveRejectResponseEvent.getErrorMsg() != null) {
            if (mView != null) {
                mView.onApiError(approveRejectResponseEvent.getErrorMsg());
            }
        } else {
            ApproveRejectResponse approveRejectResponse = approveRejectResponseEvent.getApproveRejectResponse();
            if (approveRejectResponse != null && approveRejectResponse.getSuccessResult() != null
                    && !((Collection<?>) approveRejectResponse.getSuccessResult()).isEmpty()) {
                // The request path decides accept versus reject, compared without case. Any other
                // path, including null, is reported as a rejection.
                if ("/admin/add/gatedgroup/users".equalsIgnoreCase(approveRejectResponseEvent.
                        getPath())) {
                    if (mView != null) {
                        mView.onUsersAccepted(approveRejectResponse.
                                getSuccessResult().size());
                    }
                } else {
                    if (mView != null) {
                        mView.onUsersRejected(approveRejectResponse.
                                getSuccessResult().size());
                    }
                }
                // A partial result reports both outcomes. For example, three approved and one
                // failed gives onUsersAccepted(3) and then the first failure's message.
                if (approveRejectResponse.getFailureResult() != null
                        && !((Collection<?>) approveRejectResponse.getFailureResult()).isEmpty()) {
                    if (mView != null) {
                        mView.onApiError(approveRejectResponse.getFailureResult().
                                get(0).getErrorMsg());
                    }
                }
            } else if (approveRejectResponse != null && approveRejectResponse.getFailureResult() != null
                    && !((Collection<?>) approveRejectResponse.getFailureResult()).isEmpty()) {
                // This is reached only when nothing succeeded, and only the first failure's
                // message is shown. A null response, or one with both lists empty, shows nothing.
                if (mView != null) {
                    mView.onApiError(approveRejectResponse.getFailureResult().
                            get(0).getErrorMsg());
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            // Registration errors are logged and swallowed, so a failed register leaves the
            // subscribers silent instead of crashing the caller.
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Otto's unregister throws when this object is not registered. Catching it lets an
            // unmatched or repeated call pass with only a log entry.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
