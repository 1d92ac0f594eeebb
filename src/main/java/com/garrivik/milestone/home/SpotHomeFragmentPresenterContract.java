package com.garrivik.milestone.home;

import android.content.Context;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.LaunchQRCodeScanningEvent;
import com.garrivik.milestone.core.user.event.LaunchWebScanningEvent;
import com.garrivik.milestone.models.Tab;

import java.util.List;

/**
 * Contract between the spot home fragment and its presenter.
 */
public interface SpotHomeFragmentPresenterContract {
    /**
     * Scan launches through this view are ignored while the fragment is not resumed.
     */
    interface FragmentView extends BaseView {
        Presenter getPresenter();

        void launchQrCodeScanningFragment(boolean scanGallery);

        void launchWebScanningFragment(String scanResultUrl);
    }

    /**
     * @param <Data>: type of the spot data saved by the presenter.
     */
    interface Presenter<Data> extends BasePresenter {
        List<Tab> getListOfTabs();

        SpotHomeUtilsMemoryCache getSpotHomeUtils();

        /**
         * @param type: tab type
         * @return index of the tab
         */
        int getTabIndexByType(int type);

        int getTabTypeByIndex(int position);

        void launchQrCodeScan(LaunchQRCodeScanningEvent event);

        void launchWebScan(LaunchWebScanningEvent event);

        /**
         * @param data: spot data to save
         */
        void saveCurrentSpot(Context context, Data data);

        void sendChannelJoinRequest();

        /**
         * Callers treat element 0 as the initially selected tab.
         */
        List<Tab> setUpTabOrder();
    }
}
