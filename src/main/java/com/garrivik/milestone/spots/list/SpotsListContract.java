/*
 * Pairs a list screen, which is handed a channel list to refresh its adapter, with a presenter
 * that starts fetching that list.
 */
package com.garrivik.milestone.spots.list;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

import java.util.List;

public interface SpotsListContract {

    interface FragmentView extends BaseView {
        void notifyAdaptor(List channelsList);
    }

    interface Presenter extends BasePresenter {

        /**
         * Fetch channel list.
         */
        void fetchChannelList();


    }
}
