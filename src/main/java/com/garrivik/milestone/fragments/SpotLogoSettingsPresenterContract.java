/*
 * Pairs the two roles of the spot logo and cover screen. The view supplies the chosen logo and
 * cover assets and shows loading, success and failure; the presenter saves them and handles the
 * update event.
 */
package com.garrivik.milestone.fragments;

import androidx.annotation.NonNull;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.events.UpdateSpotLogoEvent;
import com.garrivik.milestone.models.GalleryAsset;

public interface SpotLogoSettingsPresenterContract {

    public interface View extends BaseView {

      void  startLoading();

        void  stopLoading();

        GalleryAsset getLogoImage();

        GalleryAsset getCoverImage();

        void  onLogoUpdateFailed(@NonNull String error);

        void onSpotUpdatedSuccess(@NonNull Spot spot);
    }

    public interface Presenter extends BasePresenter {

        void saveSpotLogoAndCover();

        void onSpotImageUpdated(@NonNull UpdateSpotLogoEvent updateSpotEvent);
    }
}
