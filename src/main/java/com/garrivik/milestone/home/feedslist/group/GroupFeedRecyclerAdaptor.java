/*
 * Feed adapter for groups whose inherited list may hold one blank Post placeholder for the sticky
 * posts container. Each bulk update clears the list, re-adds the placeholder when the container is
 * present, appends the caller's list, then sends a narrow notification. While the container is
 * present, caller positions are shifted by one to skip the placeholder.
 */
package com.garrivik.milestone.home.feedslist.group;

import com.garrivik.milestone.home.feedslist.base.BaseFeedRecyclerAdapter;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.StickyPayLoad;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.List;

public class GroupFeedRecyclerAdaptor extends BaseFeedRecyclerAdapter {
    public GroupFeedRecyclerAdaptor(List<Post> data, boolean removeUserDetailView) {
        super(data, removeUserDetailView);
    }

    @Override
    protected boolean isStickyPostContainerType(int position) {
        // Only the placeholder row matches; with no container the position is -1 and matches no
        // row.
        return position == stickyContainerPosition;
    }

    @Override
    public boolean isFromGroup() {
        return true;
    }

    @Override
    public synchronized void setPostsList(List<Post> postList) {
        this.postList.clear();
        if (isStickyPostsContainerPresent) {
            addStickyPostsView();
            // a lone post of type 13 is dropped while the sticky container is shown
            if(postList.size() == 1 && postList.get(0).getPostType() == 13) {
                // This empties the caller's own list, not a copy.
                postList.clear();
            }
        }
        this.postList.addAll(postList);
        notifyDataSetChanged();
    }

    @Override
    public void insertPostList(List<Post> postList, int pos) {
        if (postList == null)
            return;
        // Read before clearing so the difference counts added rows, e.g. 5 rows before and 7 after
        // reports 2 inserted.
        int size = ObjectHelper.getSize(this.postList);
        this.postList.clear();
        if (isStickyPostsContainerPresent) {
            addStickyPostsView();
            // Skips the placeholder, so feed position 3 becomes adapter row 4.
            pos += 1;
        }
        this.postList.addAll(postList);
        int newItemCount = ObjectHelper.getSize(this.postList) - size;
        notifyItemRangeInserted(pos, newItemCount);
    }

    @Override
    public synchronized void editPost(int position, String action) {
        if ("PAYLOAD_STICKY_FEEDS_CONTAINER_REMOVED".equalsIgnoreCase(action)) {
            // Removes the placeholder and renumbers the rows after it; the flag and index reset
            // afterwards so later calls stop shifting.
            postList.remove(stickyContainerPosition);
            notifyItemRemoved(stickyContainerPosition);
            notifyItemRangeChanged(stickyContainerPosition, getItemCount());
            stickyContainerPosition = -1;
            isStickyPostsContainerPresent = false;
            return;
        } else if (isStickyPostsContainerPresent) {
            position++;
        }
        // Checked after shifting, so an out-of-range position is ignored rather than removed or
        // notified.
        if (ObjectHelper.getSize(postList) <= position) {
            return;
        }
        if ("REMOVE".equalsIgnoreCase(action)) {
            postList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        } else {
            notifyItemChanged(position, action);
        }
    }

    @Override
    public void editPost(int position, Object payload) {
        if (ObjectHelper.getSize(postList) <= position) {
            return;
        }
        // A sticky payload always targets the container row, whatever position was given.
        if (payload instanceof StickyPayLoad) {
            notifyItemChanged(stickyContainerPosition, payload);
        } else {
            notifyItemChanged(isStickyPostsContainerPresent ? position + 1 : position, payload);
        }
    }

    @Override
    public void refreshPost(List<Post> postList, int pos) {
        this.postList.clear();
        if (isStickyPostsContainerPresent) {
            addStickyPostsView();
            pos += 1;
        }
        this.postList.addAll(postList);
        notifyItemChanged(pos);
    }

    @Override
    public void removeAndInsertPost(List<Post> postList, int removePos, int insertPos) {
        this.postList.clear();
        if (isStickyPostsContainerPresent) {
            addStickyPostsView();
            removePos += 1;
            insertPos += 1;
        }
        this.postList.addAll(postList);
        // Both positions get the same shift, so the move is reported as a removal then an
        // insertion in adapter rows.
        notifyItemRemoved(removePos);
        notifyItemInserted(insertPos);
    }

    public void addStickyPostsView() {
        isStickyPostsContainerPresent = true;
        // Each caller here clears the list first, so the placeholder lands at index 0.
        stickyContainerPosition = postList.size();
        postList.add(stickyContainerPosition, new Post());
    }

    public void insertStickyPostView() {
        // Adds the placeholder at the top only when none exists, without clearing the list or
        // notifying the adapter.
        if (stickyContainerPosition == -1) {
            stickyContainerPosition = 0;
            isStickyPostsContainerPresent = true;
            postList.add(stickyContainerPosition, new Post());
        }
    }
}
