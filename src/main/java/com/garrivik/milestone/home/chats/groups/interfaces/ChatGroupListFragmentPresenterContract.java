/*
 * Defines the two sides of the explore-groups list: the presenter pages groups in and reacts to
 * scrolling, while the fragment view renders pages, single-row updates, join failures, the
 * pagination loader and scroll-to-top.
 */
package com.garrivik.milestone.home.chats.groups.interfaces;

import android.content.Context;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.models.response.Groups;

import java.util.List;

public interface ChatGroupListFragmentPresenterContract {
    interface Presenter extends BasePresenter {
        void fetchExploreChatGroups(int page);
        List<Groups> getChatGroups();
        /**
         * In the presenter shown, returns true only when it has just requested the next page.
         */
        boolean checkForLoadMore(int visibleItemCount, int lastVisibleItemPosition, int totalItemCount, Context context);
        void scrollToTopEvent(ScrollToTopEvent scrollToTopEvent);

    }

    interface FragmentView extends BaseView {
        void showGroupsList(List<Groups> groupsList);
        void onUserGroupJoinFailed(String jsCode);
        void updateGroup(Groups group, int position);
        void showHidePaginationLoader(boolean isAddOrRemove);
        void scrollToTop();
    }
}
