/*
 * Declares the contract between the group post list screen and its presenter: the view adds calls
 * to allow or forbid posting, and the presenter adds group access, group feed and sticky reply
 * handling, and posting checks on top of the shared post list contract.
 */
package com.garrivik.milestone.home.feedslist.group;

import com.garrivik.milestone.core.user.event.FetchGroupStickyFeedsEvent;
import com.garrivik.milestone.events.socketio.FetchGroupFeedEvent;
import com.garrivik.milestone.home.feedslist.base.BasePostListFragmentViewContract;
import com.garrivik.milestone.home.feedslist.base.BasePostListPresenterContract;
import com.garrivik.milestone.models.response.Groups;

public interface GroupPostListPresenterContract {
    /**
     * The view turns the user's posting controls on or off when told.
     */
    interface FragmentView extends BasePostListFragmentViewContract {
        void allowUserToPostContent();

        void dontAllowUserToPostContent();
    }

    /**
     * Adds the group handling on top of the shared presenter.
     */
    interface Presenter extends BasePostListPresenterContract {
        Groups getGroupById(String groupId);

        Groups getGroups();

        boolean needToShowUpdateButton();

        void onFetchGroupStickyFeeds(FetchGroupStickyFeedsEvent fetchGroupStickyFeedsEvent);

        void onFetchPost(FetchGroupFeedEvent fetchGroupFeedEvent);

        void setGroups(Groups groups);

        boolean shouldAdminPostContent();

        /**
         * Has no result; it answers by calling one of the view's two posting methods.
         */
        void shouldUserPostContent();
    }
}
