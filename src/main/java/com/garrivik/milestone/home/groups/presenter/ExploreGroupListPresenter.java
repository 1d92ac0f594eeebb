/*
 * Loads the explore list of groups the user has not joined, for the spot id that the view
 * supplies. It stores each received list in the local group database and then passes it to the
 * view. The fetch goes through the injected FeedGroupService, and its outcome returns as Otto
 * success or failure events. A join event is also handled: it fills in default membership fields
 * when the status is missing, updates the stored group list and tells the view. The bus is
 * subscribed in attachView and released in detachView.
 */
package com.garrivik.milestone.home.groups.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupFailureEvent;
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupSuccessEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.groups.interfaces.ExploreGroupListPresenterContract;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

public final class ExploreGroupListPresenter extends AbsBasePresenter implements ExploreGroupListPresenterContract.Presenter {

    private final FeedGroupService feedGroupService;
    private ExploreGroupListPresenterContract.View view;

    /**
     * The service is injected here, not taken from a singleton, so a different FeedGroupService
     * instance can be supplied.
     */
    public ExploreGroupListPresenter(FeedGroupService feedGroupService) {
        this.feedGroupService = feedGroupService;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (ExploreGroupListPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void fetchFeedGroupUnjoinedData(int nextPageNumber) {

        // The spot id comes only from the view. With no view attached it stays null, and the fetch
        // is skipped with a debug log.
        String spotId = null;
        if (view != null) {
            spotId = view.getSpotId();
        }
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logDebug("Spot id is empty | " + spotId);
        } else {
            // Page 0 shows no pagination loader. A later page, for example nextPageNumber 2 with a
            // view attached, turns the loader on before the request.
            if (nextPageNumber > 0 && isAttached()) {
                if (view != null) {
                    view.updatePaginationLoader(true);
                }
            }
            // The response arrives as an UnjoinedFeedGroupSuccessEvent or an
            // UnjoinedFeedGroupFailureEvent.
            feedGroupService.fetchFeedGroupUnjoinedData(spotId, nextPageNumber);
        }

    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Subscribe
    public final void onGroupJoin(OnUserJoinedGroupSuccessEvent event) {
        Groups joinedGroup = event.getGroup();
        // Defaults are applied only when the status is null: "joined", member true and notify
        // true. A group that arrives with any status keeps its own fields.
        if (joinedGroup.getStatus() == null) {
            joinedGroup.setStatus("joined");
            joinedGroup.setMember(true);
            joinedGroup.setNotify(true);
        }
        // The stored group list is updated even when no view is attached.
        GroupFeedUtil.getInstance().updateGroupList(joinedGroup);
        if (isAttached() && view != null) {
            view.onGroupJoin(joinedGroup);
        }
    }

    @Subscribe
    public final void onUnjoinedGroupListFailure(UnjoinedFeedGroupFailureEvent event) {
    }

    @Subscribe
    public final void onUnjoinedGroupListSuccess(UnjoinedFeedGroupSuccessEvent event) {
        // The delete runs before the save, so the received groups replace, rather than add to, the
        // stored groups for the current spot id held in SpotHomeUtilsMemoryCache. This happens on
        // every success event, whatever the page.
        GroupFeedUtil.getInstance().deleteGroupsfromdb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), false);
        GroupFeedUtil.getInstance().saveGroupListIntoDB(event.getGroupsList());
        if (isAttached() && view != null) {
            view.onExploreListReceived(event.getPageNumber(), event.getGroupsList());
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // A failure to register is logged, not thrown, so attachView always completes.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // A failure to unregister is logged. The view is already null at this point.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

}
