/*
 * Supplies the two pages of a views-and-likes pager, each a BaseViewsLikesFragment given the same
 * post and channel ids. The first page depends on the view and read counts passed in; the second
 * is always a likes page.
 */
package com.garrivik.milestone.viewsAndLikes.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garrivik.milestone.viewsAndLikes.BaseViewsLikesFragment;
import com.garrivik.milestone.viewsAndLikes.likes.LikesFragment;
import com.garrivik.milestone.viewsAndLikes.views.PostInteractionsFragment;

public final class ViewsLikesPagerAdapter extends FragmentStatePagerAdapter {

    private final String postId;
    private final String channelId;
    private final String interactionType;
    private final int viewCount;
    private final int readCount;

    /**
     * Pager adapter
     */
    public ViewsLikesPagerAdapter(String postId, String channelId, String interactionType, FragmentManager fragmentManager, int viewCount, int readCount) {
        super(fragmentManager);
        this.postId = postId;
        this.channelId = channelId;
        this.interactionType = interactionType;
        this.viewCount = viewCount;
        this.readCount = readCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is the interactions page when either count is positive and a likes page
        // otherwise: with viewCount 0 and readCount 3 it shows interactions, and with both at 0
        // both pages are likes pages.
        if (position == 0) {
            if (viewCount > 0 || readCount > 0) {
                BaseViewsLikesFragment postInteractionsFragment = PostInteractionsFragment.newInstance(interactionType);
                postInteractionsFragment.setPostId(postId);
                postInteractionsFragment.setChannelId(channelId);
                return postInteractionsFragment;
            } else {
                BaseViewsLikesFragment likesFragment = LikesFragment.newInstance();
                likesFragment.setPostId(postId);
                likesFragment.setChannelId(channelId);
                return likesFragment;
            }
        } else {
            BaseViewsLikesFragment likesFragment = LikesFragment.newInstance();
            likesFragment.setPostId(postId);
            likesFragment.setChannelId(channelId);
            return likesFragment;
        }
    }

    @Override
    public int getCount() {
        // Two pages regardless of the counts.
        return 2;
    }
}
