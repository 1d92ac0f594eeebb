/*
 * The contract between the spotlight bottom-sheet view and its presenter. The view exposes its
 * current posts and receives row updates, post removals and dismissal requests. The presenter
 * starts action-state lookups for a list of posts and marks a single post as read.
 */
package com.garrivik.milestone.home.spotlight;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.Post;

import java.util.List;

public interface SpotlightPresenterContract {
    /**
     * BottomSheetDialogView interface.
     */
    interface View extends BaseView {

        /**
         * This method return the entire post list
         *
         * @return {@link List<Post>} posts list
         */
        List<Post> getPosts();

        /**
         * SpotlightPresenter passes the tag "SPONSORED_ACTION" as the last argument, along with
         * the post's position in the list from getPosts.
         */
        void updateSponsoredFeedOnActionGet(Post post, int index, String sponsoredAction);

        void hideSpotlightDialog();

        /**
         * SpotlightPresenter calls this after a click event has marked the post as read.
         */
        void removeSpotlightPost(String postId);

    }

    /**
     * BottomSheetDialogPresenter interface.
     */
    public interface Presenter extends BasePresenter {

        /**
         * Results are not returned from this call; SpotlightPresenter applies them later from bus
         * events.
         */
        void getActionState(List<? extends Post> spotlightPosts);

        void markSpotlightPostRead(String postId);

    }
}
