/*
 * Sends spot preference updates to SpotApiService on behalf of a view held between attachView and
 * detachView. updateSpotPref remembers the request and sets the loading flag. The result comes
 * back over the event bus as UpdateSpotPrefEvent, which clears the flag and passes either the
 * remembered request or the error text to the view.
 */
package com.garrivik.milestone.fragments;

import com.garrivik.milestone.UpdateSpotPreferenceRequest;
import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateSpotPrefEvent;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

public final class ContentCollaborationPresenter extends AbsBasePresenter implements ContentCollaborationPresenterContract.Presenter {

    private final SpotApiService spotService;

    private ContentCollaborationPresenterContract.View view;

    private boolean mIsLoading;

    private UpdateSpotPreferenceRequest spotPreferenceRequest;

    public final boolean getMIsLoading() {
        return this.mIsLoading;
    }

    public final void setMIsLoading(boolean mIsLoading) {
        this.mIsLoading = mIsLoading;
    }

    public final SpotApiService getSpotService() {
        return this.spotService;
    }

    @Override
    public boolean isAttached() {
        return this.view != null;
    }

    @Override
    public boolean isLoading() {
        return this.mIsLoading;
    }

    public ContentCollaborationPresenter(SpotApiService spotService) {
        super();
        this.spotService = spotService;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for a view that does not implement the contract View.
        this.view = (ContentCollaborationPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.view = null;
        // Loading is cleared and the bus registration dropped, so a reply arriving after detach is
        // not delivered here.
        this.mIsLoading = false;
        unRegisterEventBus();
    }

    @Override
    public void updateSpotPref(UpdateSpotPreferenceRequest updateSpotPreferenceRequest) {
        // Stored so the success callback can hand the same object back; with two overlapping
        // updates, both replies carry the later request.
        this.spotPreferenceRequest = updateSpotPreferenceRequest;
        this.mIsLoading = true;
        this.spotService.updateSpotPreference(updateSpotPreferenceRequest);
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        // Any exception from the bus is logged and swallowed, so attach and detach still complete.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Override
    public void unRegisterEventBus() {
        Logger.d("unregistering event bus");
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Subscribe
    public final void onSpotPrefUpdateSuccess(UpdateSpotPrefEvent onUpdateSpotPrefEvent) {
        this.mIsLoading = false;
        if (onUpdateSpotPrefEvent.getError() == null) {
            // A success with no response only clears the loading flag and tells the view nothing.
            if (onUpdateSpotPrefEvent.getSpotPreferenceResponse() == null) return;
            if (isAttached()) {
                ContentCollaborationPresenterContract.View view = this.view;
                if (view != null) view.onSpotUpdated(this.spotPreferenceRequest);
            }
        } else {
            ContentCollaborationPresenterContract.View view = this.view;
            if (view != null) view.onSpotUpdationFailed(onUpdateSpotPrefEvent.getError());
        }
    }
}
