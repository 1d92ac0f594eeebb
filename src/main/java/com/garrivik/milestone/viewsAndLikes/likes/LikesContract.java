/*
 * Pairs the likes screen's view, which shows reaction counts, the likes list and the empty state,
 * with its presenter, which adds likes-specific calls to ViewsLikesContract.Presenter.
 */
package com.garrivik.milestone.viewsAndLikes.likes;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesContract;
import com.garrivik.milestone.viewsAndLikes.models.response.Reaction;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.util.List;

public class LikesContract {

    public interface FragmentView extends BaseView {

        void hideShowViews(boolean isShow);

        /**
         * Reports the reaction index the view currently has selected.
         */
        int getReaction();

        void updateReactionCount(Reaction reactionCount);

        void updateLikes(List<ViewsLikesData> viewsLikesData);

        /**
         * get channel ID
         */
        public String getChannelId();

    }

    public interface Presenter extends ViewsLikesContract.Presenter {

        /**
         * Starts a fresh likes list for the given reaction index; LikesFragment passes values 0 to
         * 4.
         */
        void sendInitialRequestToFetchLikesData(int reaction);

        void sendReactionCountRequest();

        /**
         * LikesFragment passes this same list back into updateLikes, so the view and the presenter
         * work on one list object.
         */
        List<ViewsLikesData> getLikesList();

    }

}
