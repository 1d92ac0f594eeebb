/*
 * Groups a presenter and a fragment view for the joined-groups list; unlike the other contracts it
 * is a class holding two nested public interfaces rather than an interface. The presenter fetches
 * joined data, reacts to scroll-to-top and user-alert events, and decides on loading more from
 * scroll counts. The view sets or updates the list, adds a newly created group, scrolls to the top
 * and hides the loader.
 */
package com.garrivik.milestone.home.groups.interfaces;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.socketio.UserAlertAddEvent;
import com.garrivik.milestone.models.response.Groups;

import java.util.List;

public class JoinedGroupListFragmentPresenterContract {

    public interface Presenter extends BasePresenter {
        public void fetchJoinedListData();
        public void scrollToTopEvent(ScrollToTopEvent scrollToTopEvent);
        boolean checkForLoadMore(int visibleItemCount, int pastVisibleItems, int totalItemCount, Context context);
        void onUserAlertAddEvent(UserAlertAddEvent event);
    }

    public interface FragmentView extends BaseView {
        public void editGroup(Groups groups, Bundle bundle);
        public void setJoinListData(List<Groups> groupsList);
        public void scrollToTop();
        void hideProgressLoader();
        Fragment getCurrentFragment();
        void updateJoinedListOnLatestActivity();
        void addNewCreatedGroup(Groups groups);
        FeedGroupService getFeedGroupService();
        void updateJoinedList(List<Groups> groupsList);
    }

}
