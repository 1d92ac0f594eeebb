/*
 * Pairs a presenter that sends a spot preference update and reports whether it is loading with a
 * view that exposes its presenter and receives the sent request on success or a reason string on
 * failure.
 */
package com.garrivik.milestone.fragments;

import com.garrivik.milestone.UpdateSpotPreferenceRequest;
import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface ContentCollaborationPresenterContract {
    interface Presenter extends BasePresenter {

        boolean isLoading();

        void updateSpotPref(UpdateSpotPreferenceRequest updateSpotPreferenceRequest);
    }

    interface View extends BaseView {

        Presenter getPresenter();

        void onSpotUpdated(UpdateSpotPreferenceRequest updateSpotPreferenceRequest);

        void onSpotUpdationFailed(String reason);
    }
}
