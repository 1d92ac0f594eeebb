/*
 * Pairs a presenter for the post-list screen with the fragment view it drives. The presenter takes
 * feed, sticky-feed and scroll-to-top events and chooses what to open. Both sides build on the
 * base post-list contracts, and several actions appear on both, among them sign-in, profile
 * completion, channel list, group fragment and unauthorized access.
 */
package com.garrivik.milestone.home.feedslist;

import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.FetchStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.socketio.FetchFeedEvent;
import com.garrivik.milestone.home.feedslist.base.BasePostListFragmentViewContract;
import com.garrivik.milestone.home.feedslist.base.BasePostListPresenterContract;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;

public interface PostListFragmentPresenterContract {
    /**
     * Receives the feed and sticky-feed events and the unauthorized-access error text, and answers
     * whether an update button is needed.
     */
    interface Presenter extends BasePostListPresenterContract {

        void loadSignInPage();

        void loadRegistrationPage(Spot spot);

        void loadCompleteProfile(Spot spot);

        void onFetchPost(FetchFeedEvent fetchPostEvent);

        void onFetchStickyFeeds(FetchStickyFeedsEvent fetchPostEvent);

        void onUnAuthorizedAccess(String error);

        void fetchLastModifiedDate();

        void loadChannelList();

        void loadGroupFragment(int errorCode, String errorMsg);

        boolean needTopShowUpdateButton();

        void fetchSpotlightPosts();

        void scrollToTopEvent(ScrollToTopEvent event);

        SpotBotInfo getZenDeskSpot();
    }

    /**
     * Covers the screens the view can open, plus the user activity count on the menu.
     */
    interface FragmentView extends BasePostListFragmentViewContract {

        void loadSignInPage();

        void loadRegisterUserFragment(Spot spot);

        void loadCompleteProfile(Spot spot);

        void onUnAuthorizedAccess(String error);

        void fetchLastModifiedDate();

        void loadChannelList();

        void loadGroupFragment(int errorCode, String errorMsg);

        void setUserActivityCountOnMenu();

    }

}
