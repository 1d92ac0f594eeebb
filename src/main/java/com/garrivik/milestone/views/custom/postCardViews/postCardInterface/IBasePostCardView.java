package com.garrivik.milestone.views.custom.postCardViews.postCardInterface;

import android.view.View;

import com.garrivik.milestone.models.Post;

/**
 * Contract for post card views: sets up the like, comment, more, translation and group name views
 * and the overlay, and keeps counts current.
 */
public interface IBasePostCardView {

    /**
     * handle click actions for like button view
     */
    void initialiseLikeView(View rootView);

    /**
     * handle click action for comment button view
     */
    void initialiseCommentView(View rootView);

    /**
     * initialise more button actions
     */
    void initialiseMoreButtonView(View rootView);

    /**
     * handle click action for post translation button
     */
    void initialiseTranslationView(View rootView);
    /**
     * handles click action for group name
     * @param view
     */
    void initialiseGroupNameView(View view);

    /**
     * inflating overlay layout with labels
     * @param post
     */
    void initialiseOverlay(Post post);

    /**
     * populating post latest activity data on comment button click
     * @param post
     * @param isFreshLoad
     */
    void inflatingCommentInteractionLayout(Post post, boolean isFreshLoad);

    /**
     * handling user double click for post like dislike actions
     * @param rootView
     */
    void initialiseCommentInteractionView(View rootView);

    /**
     * Redirecting user to post detail view of particular post
     * @param post
     * @param type
     */
    void postViewsButtonClicked(Post post, String type);

    /**
     * Called when the comment button of the card is clicked.
     */
    void commentButtonClicked();

    /**
     * Called when the more button of the card is clicked.
     */
    void moreButtonClicked();

    /**
     * Opens the detail view for the given post; itemPosition is passed along with it.
     */
    void loadFeedDetailView(Post post, int itemPosition);

    /**
     * Sets up the view count and like views inside the given root view.
     */
    void initialiseViewCountAndLikeView(View rootView);

    /**
     * checks post like state and changes post image
     * @param likeCount
     */
    void likeDislikeCue(int likeCount);

    /**
     * update views count and like count on the fly
     */
    void updatePost();
}
