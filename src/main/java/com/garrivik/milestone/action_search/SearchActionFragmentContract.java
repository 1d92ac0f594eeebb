/*
 * MVP contract for the action search screen. The presenter turns a query string into a search
 * request. The view receives the results either as quick actions (showMultiPleApp) or as web app
 * entries, and updates the list state and the visibility of individual views.
 */
package com.garrivik.milestone.action_search;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.quick_action.model.QuickActions;

import java.util.List;

/**
 * Action search screen contract for the actions mvp
 */

public interface SearchActionFragmentContract {

    interface Presenter extends BasePresenter {

        void prepareSearchRequest(String query);
    }

    interface View extends BaseView {

        Presenter getPresenter();

        void showMultiPleApp(List<QuickActions> quickActionsList);

        void setSearchList(List<WebAppInfo> webAppInfoList);

        void hideKeyboard();

        /**
         * viewId names the view to change; visibility is passed through as given.
         */
        void showLayoutVisibility(int viewId, int visibility);

        /**
         * One call sets the result list together with the empty state, the error state and the
         * loader text.
         */
        void updateSearchListUI(List<WebAppInfo> list, boolean showEmpty, boolean showError, String loader);


    }

}
