/*
 * Declares the spot settings view, which exposes its presenter, and the presenter, which exits a
 * spot by id.
 */
package com.garrivik.milestone.fragments;

import androidx.annotation.NonNull;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface SpotSettingsPresenterContract {

    public interface View extends BaseView {

        Presenter getPresenter();
    }

    public interface Presenter extends BasePresenter {

        void exitSpot(@NonNull String spotId);
    }
}
