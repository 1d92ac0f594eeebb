/*
 * Presenter for admin settings. It reads the current spot id, user id and spot object from
 * SpotHomeUtilsMemoryCache once, at construction. It sends admin-detail and spot-detail requests
 * through SpotApiService. It receives channel updates from the Otto bus, and admin permissions
 * arrive through getAdminDetail. attachView stores the view and registers on the bus; detachView
 * clears the view and unregisters. Between those calls, channel events update the cached spot
 * object and permission results reach the view. Outside them, permission results are dropped, and
 * channel events arrive only if the bus was registered elsewhere.
 */
package com.garrivik.milestone.fragments;

import kotlin.jvm.internal.Intrinsics;

public final class AdminSettingPresenter extends com.garrivik.milestone.base.AbsBasePresenter implements AdminSettingPresenterContract.Presenter {
    /**
     * Read once in the constructor, so a spot or user change in the cache after construction is
     * not seen by this presenter.
     */
    private final java.lang.String spotId;

    private final java.lang.String userId;

    /**
     * The object from getCurrentSpotInfo that fetchChannelById updates in place.
     */
    private final com.garrivik.milestone.core.spot.models.Spot spotInfo;

    private final com.garrivik.milestone.core.spot.SpotApiService spotService;

    private AdminSettingPresenterContract.View view;

    public AdminSettingPresenter(com.garrivik.milestone.core.spot.SpotApiService spotService) {
        super();
        Intrinsics.checkNotNullParameter(spotService, "spotService");
        this.spotService = spotService;
        spotId = com.garrivik.milestone.home.SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        userId = com.garrivik.milestone.home.SpotHomeUtilsMemoryCache.getInstance().getUserId();
        spotInfo = com.garrivik.milestone.home.SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    }

    public final com.garrivik.milestone.core.spot.SpotApiService getSpotService() {
        return spotService;
    }

    /**
     * Otto invokes this only while the presenter is registered, which attachView arranges.
     */
    @com.squareup.otto.Subscribe
    public final void fetchChannelById(com.garrivik.milestone.events.socketio.FetchChannelById fetchChannelById) {
        Intrinsics.checkNotNullParameter(fetchChannelById, "fetchChannelById");
        // Preferences and group are assigned first. The field-by-field copies below then read
        // getPreferences() and getGroup() on both sides, so neither may be null or the update
        // stops partway with a NullPointerException.
        spotInfo.setPreferences(fetchChannelById.getSpotInfo().getPreferences());
        spotInfo.getPreferences().setGroup(fetchChannelById.getSpotInfo().getPreferences().getGroup());
        spotInfo.setLogo(fetchChannelById.getSpotInfo().getLogo());
        spotInfo.setImage(fetchChannelById.getSpotInfo().getImage());
        spotInfo.getPreferences().setUgc_enabled(fetchChannelById.getSpotInfo().getPreferences().getUgc_enabled());
        spotInfo.getPreferences().setLike_enabled(fetchChannelById.getSpotInfo().getPreferences().getLike_enabled());
        spotInfo.getPreferences().setComment_enabled(fetchChannelById.getSpotInfo().getPreferences().getComment_enabled());
        spotInfo.getPreferences().setSponsored_like_enabled(fetchChannelById.getSpotInfo().getPreferences().getSponsored_like_enabled());
        spotInfo.getPreferences().setSponsored_comment_enabled(fetchChannelById.getSpotInfo().getPreferences().getSponsored_comment_enabled());
        spotInfo.getPreferences().setPost_sorting_order(fetchChannelById.getSpotInfo().getPreferences().getPost_sorting_order());
        spotInfo.getPreferences().setChat_enabled(fetchChannelById.getSpotInfo().getPreferences().getChat_enabled());
        spotInfo.getPreferences().setAttachment_download_disabled(fetchChannelById.getSpotInfo().getPreferences().getAttachment_download_disabled());
        spotInfo.getPreferences().getGroup().setUgc_enabled(fetchChannelById.getSpotInfo().getPreferences().getGroup().getUgc_enabled());
        spotInfo.getPreferences().getGroup().setLike_enabled(fetchChannelById.getSpotInfo().getPreferences().getGroup().getLike_enabled());
        spotInfo.getPreferences().getGroup().setComment_enabled(fetchChannelById.getSpotInfo().getPreferences().getGroup().getComment_enabled());
        spotInfo.getPreferences().getGroup().setSponsored_like_enabled(fetchChannelById.getSpotInfo().getPreferences().getGroup().getSponsored_like_enabled());
        spotInfo.getPreferences().getGroup().setSponsored_comment_enabled(fetchChannelById.getSpotInfo().getPreferences().getGroup().getSponsored_comment_enabled());
    }

    @Override
    public void attachView(com.garrivik.milestone.base.BaseView view) {
        // The cast throws ClassCastException unless the view implements
        // AdminSettingPresenterContract.View. The field is set before registering, so any event
        // delivered right away finds a view.
        this.view = (AdminSettingPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // The view is cleared before unregistering, so isAttached is false from here on.
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void getAdminDetail(com.garrivik.milestone.core.spot.models.SpotAdminDetail adminDetail) {
        boolean showAdminInvite = false;
        boolean showManageUsers = false;
        boolean isShowingCollaboration = false;
        boolean isShowSpotLogoCover = false;
        if (adminDetail != null && adminDetail.getConsolidatedPermissions() != null && adminDetail.getConsolidatedPermissions().getUsers() != null && adminDetail.getConsolidatedPermissions().getUsers().getInvitation() != null) {
            showAdminInvite = adminDetail.getConsolidatedPermissions().getUsers().getInvitation().getSend();
        }

        if (adminDetail != null && adminDetail.getConsolidatedPermissions() != null && adminDetail.getConsolidatedPermissions().getSpot() != null && adminDetail.getConsolidatedPermissions().getSpot().getSocial() != null) {
            isShowingCollaboration = adminDetail.getConsolidatedPermissions().getSpot().getSocial().getView();
        }

        if (adminDetail != null && adminDetail.getConsolidatedPermissions() != null && adminDetail.getConsolidatedPermissions().getSpot() != null && adminDetail.getConsolidatedPermissions().getSpot().getBranding() != null) {
            isShowSpotLogoCover = adminDetail.getConsolidatedPermissions().getSpot().getBranding().getView();
        }

        if (adminDetail != null && adminDetail.getConsolidatedPermissions() != null && adminDetail.getConsolidatedPermissions().getUsers() != null) {
            showManageUsers = adminDetail.getConsolidatedPermissions().getUsers().getShow();
        }

        // When no view is attached, the computed flags are discarded.
        if (isAttached()) {
            // The view field is read again and null-checked before each of the four calls.
            com.garrivik.milestone.fragments.AdminSettingPresenterContract.View view = this.view;
            if (view != null) {
                view.displayInviteUser(showAdminInvite);
            }
            com.garrivik.milestone.fragments.AdminSettingPresenterContract.View view2 = this.view;
            if (view2 != null) {
                view2.displayContentCollaboration(isShowingCollaboration);
            }
            com.garrivik.milestone.fragments.AdminSettingPresenterContract.View view3 = this.view;
            if (view3 != null) {
                view3.displayManageUser(showManageUsers);
            }
            com.garrivik.milestone.fragments.AdminSettingPresenterContract.View view4 = this.view;
            if (view4 != null) {
                view4.displaySpotLogoCover(isShowSpotLogoCover);
            }
        }
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void registerEventBus() {
        com.garrivik.milestone.utils.Logger.d("registering event bus");
        try {
            // A registration failure is logged, not thrown, so attachView still finishes.
            com.garrivik.milestone.events.BusProvider.getInstance().register(this);
        } catch (java.lang.Exception ex) {
            com.garrivik.milestone.utils.SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Override
    public void sendAdminDetailRequest() {
        // Each id is checked before the call. An empty id logs a warning and sends no request.
        if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(spotId)) {
            com.garrivik.milestone.utils.SCLogsManager.getSCLogger().logWarn("Spot id is \"" + spotId + "\" empty/null");
            return;
        }

        if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(userId)) {
            com.garrivik.milestone.utils.SCLogsManager.getSCLogger().logWarn("User id is \"" + userId + "\" empty/null");
            return;
        }

        com.garrivik.milestone.utils.SCLogsManager.getSCLogger().logDebug("getting spot admin details");
        // Nothing is returned here; the call is made only for its effect on the service.
        spotService.getAdminDetails(spotId, userId);
    }

    @Override
    public void sendSpotDetailRequest() {
        // Unlike sendAdminDetailRequest, the spot id is passed without an emptiness check.
        spotService.getSpotInfoById(spotId);
    }

    @Override
    public void unRegisterEventBus() {
        com.garrivik.milestone.utils.Logger.d("unregistering event bus");
        try {
            // An unregister failure is logged, not thrown, so detachView still finishes.
            com.garrivik.milestone.events.BusProvider.getInstance().unregister(this);
        } catch (java.lang.Exception ex) {
            com.garrivik.milestone.utils.SCLogsManager.getSCLogger().logError(ex);
        }
    }
}
