/*
 * Shows a list of pinned posts in a RecyclerView and keeps the view matched to the base adapter's
 * postList. Each method that changes the list changes postList first and then sends the matching
 * notify call, so item counts and positions agree when the view rebinds. The group-feed flag given
 * to the constructor goes to the base class and is returned by isFromGroup.
 */
package com.garrivik.milestone.home.feedslist.pinposts;

import com.garrivik.milestone.home.feedslist.base.BaseFeedRecyclerAdapter;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.List;

import kotlin.text.StringsKt;

public final class PinPostsRecyclerAdapter extends BaseFeedRecyclerAdapter {

    public PinPostsRecyclerAdapter(final List<Post> postList, boolean isGroupFeed) {
        super(postList, isGroupFeed);
    }

    @Override
    public void editPost(int id, Object data) {

    }

    @Override
    public synchronized void editPost(final int position, final String editAction) {
        // A position at or past the list size does nothing, so a stale position left over from an
        // earlier removal is ignored.
        if (ObjectHelper.getSize(postList) <= position) {
            return;
        }

        // The action is compared without regard to case, so "remove" also deletes the item. Any
        // other action is passed as the change payload, which lets the holder rebind only part of
        // the item.
        if (StringsKt.equals("REMOVE", editAction, true)) {
            this.postList.remove(position);
            notifyItemRemoved(position);

            //all item after this need to move ahead by one space
            notifyItemRangeChanged(position, getItemCount());
        } else {
            notifyItemChanged(position, editAction);
        }
    }

    @Override
    public boolean isFromGroup() {
        return isGroupFeed;
    }

    @Override
    public synchronized void setPostsList(final List<Post> postList) {
        // Clears and refills the list the adapter already holds instead of swapping the reference,
        // so the adapter keeps working on the same list object.
        this.postList.clear();
        this.postList.addAll(postList);
        notifyDataSetChanged();
    }

    @Override
    public void insertPostList(final List<Post> postList, final int insertPosition) {
        if (postList == null) {
            return;
        }

        // The inserted count is the change in size: for example, 5 items before and 8 after gives
        // a range of 3 starting at insertPosition.
        int oldSize = this.postList.size();
        this.postList.addAll(insertPosition, postList);
        notifyItemRangeInserted(insertPosition, (ObjectHelper.getSize(this.postList) - oldSize));
    }

    @Override
    public void refreshPost(List<Post> postList, int position) {
        this.postList.clear();
        this.postList.addAll(postList);
        this.notifyItemChanged(position);
    }

    @Override
    public void removeAndInsertPost(List<Post> postList, int removedPosition, int insertedPosition) {
        // The caller passes the whole updated list, and only the two given positions are
        // announced, so the new list must differ from the old one by exactly that move.
        this.postList.clear();
        this.postList.addAll(postList);

        this.notifyItemRemoved(removedPosition);
        this.notifyItemInserted(insertedPosition);
    }
}
