/*
 * Feeds a RecyclerView from the base adapter's postList, where blank Post objects stand in for
 * leading rows: an image header at 0, the ask-bot row after it, and a sticky posts container. Each
 * rebuild (setPostsList, insertPostList, refreshPost, removeAndInsertPost) clears the list,
 * re-adds those rows and then appends the posts. Indexes from callers therefore count posts only,
 * and are shifted here by the number of leading rows before notifying. The flags isHeaderPresent,
 * isBotPresent and isStickyPostsContainerPresent, together with stickyContainerPosition, record
 * which rows exist and must stay in step with the list.
 */
package com.garrivik.milestone.home.feedslist;

import android.view.View;

import com.garrivik.milestone.adapters.viewholder.AskBotViewHolder;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.base.BaseFeedRecyclerAdapter;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.StickyPayLoad;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

/**
 * Feed adapter whose list may start with bot, header and sticky posts container rows ahead of the posts.
 */
public class FeedRecyclerAdapter extends BaseFeedRecyclerAdapter {
    /**
     * Rewritten by the header and bot helpers on every rebuild; these flags decide how far caller
     * indexes are shifted.
     */
    private boolean isHeaderPresent;
    private boolean isBotPresent;
    AskBotViewHolder askBotViewHolder;
    /**
     * Stays -1 until setPageNumber is called, and is only written to the bind log.
     */
    int pageNumber = -1;
    int previousBindViewPosition;
    int bindingViewPosition;
    private View mHeaderView;

    public FeedRecyclerAdapter(List<Post> postList, View headerView, boolean isGroupFeed) {
        super(postList, isGroupFeed);
        this.mHeaderView = headerView;
        // The bot row is inserted at 0 first, and the header then pushes it to 1, which
        // isAskBotViewType relies on. Here the sticky container is appended after the posts, while
        // the rebuilds clear the list first and so place it straight after the leading rows.
        addAskBotViewHeaderItemObj();
        addSpotImageViewHeaderItemObj();
        addStickyPostsView();
    }

    private void addAskBotViewHeaderItemObj() {
        // The bot row needs the cached bot setting on and an appearance other than MICROAPPS; the
        // flag is rewritten either way.
        if (displayBotButton() && !ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS")) {
            Post post = new Post();
            postList.add(0, post);
            isBotPresent = true;
        } else {
            isBotPresent = false;
        }
    }

    private void addSpotImageViewHeaderItemObj() {
        // Inserted at 0 after the bot row, so the header comes first. For example, with both
        // present the list starts [header, bot, ...].
        if (mHeaderView != null && !ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS")) {
            Post post = new Post();
            postList.add(0, post);
            isHeaderPresent = true;
        } else {
            isHeaderPresent = false;
        }
    }

    private boolean displayBotButton() {
        return SpotHomeUtilsMemoryCache.getInstance().displayAskBotInPostList();
    }

    /**
     * Places the progress post at 0, 1 or 2, counting the header view and the bot setting only.
     * Nothing happens for a null post or an empty list.
     */
    public void addProgressBar(Post post) {
        int position = 0;
        if (postList != null && !postList.isEmpty() && (post != null)) {
            if (mHeaderView != null) {
                position++;
            }

            if (displayBotButton()) {
                position++;
            }

            addProgressBar(post, position);
        }
    }


    /**
     * Adds the sticky posts container at the end of the list unless the appearance is micro apps
     */
    public void addStickyPostsView() {
        // Rebuilds call this only while the flag is already true, so once the container is removed
        // it stays out until insertStickyPostView adds it back.
        isStickyPostsContainerPresent = !ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS");
        if (isStickyPostsContainerPresent) {
            stickyContainerPosition = postList.size();
            Post post = new Post();
            //Adding sticky posts container at the end
            postList.add(post);
        }
    }

    @Override
    public synchronized void editPost(int index, String pString) {
        Logger.d("OnBindViewHolder", "BeforeeditmPostList");
        // Removing the container goes by stickyContainerPosition and ignores index. Afterwards the
        // position is -1, so a second request does nothing.
        if("PAYLOAD_STICKY_FEEDS_CONTAINER_REMOVED".equalsIgnoreCase(pString)) {
            if(stickyContainerPosition != -1) {
                postList.remove(stickyContainerPosition);
                notifyItemRemoved(stickyContainerPosition);
                notifyItemRangeChanged(stickyContainerPosition, getItemCount());
                isStickyPostsContainerPresent = false;
                stickyContainerPosition = -1;
            }
            return;
        }
        // Shifts the post index past every leading row. For example, with header, bot and
        // container present, index 0 becomes 3.
        int positionOffset = 0;
        if(isHeaderPresent) {
            positionOffset++;
        }
        if(isBotPresent) {
            positionOffset++;
        }
        if(isStickyPostsContainerPresent) {
            positionOffset++;
        }
        int size = ObjectHelper.getSize(postList);
        index += positionOffset;//adding offset here
        // The bounds check uses the shifted index, so an index past the last post returns quietly.
        if (size <= index) return;

        // REMOVE drops the row and rebinds the rows after it so their positions refresh; any other
        // string is sent as a change payload for that row.
        if ("REMOVE".equalsIgnoreCase(pString)) {
            postList.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, getItemCount());
        } else {
            notifyItemChanged(index, pString);
        }
        Logger.d("OnBindViewHolder", "AftereditmPostList");
    }

    @Override
    public void insertPostList(List<Post> postList, int index) {
        // The old size is read before clearing, so the announced count is the growth. For example,
        // 5 rows before and 3 leading rows plus 4 posts after announce 2 rows inserted at index +
        // 3.
        int size = this.postList.size();
        this.postList.clear();
        addAskBotViewHeaderItemObj();
        addSpotImageViewHeaderItemObj();
        if(isStickyPostsContainerPresent) {
            addStickyPostsView();
            index++;
        }
        if(isHeaderPresent) {
            index++;
        }
        if(isBotPresent) {
            index++;
        }
        this.postList.addAll(postList);
        notifyItemRangeInserted(index, ObjectHelper.getSize(this.postList) - size);
    }

    public void insertStickyPostView() {
        // Adds a container only when none is tracked, straight after the header and bot rows; with
        // both present it goes to position 2.
        if (stickyContainerPosition == -1) {
            stickyContainerPosition = 0;
            if (isHeaderPresent) {
                stickyContainerPosition++;
            }
            if (isBotPresent) {
                stickyContainerPosition++;
            }
            isStickyPostsContainerPresent = true;
            postList.add(stickyContainerPosition, new Post());
            notifyItemInserted(stickyContainerPosition);
        }
    }

    /**
     * Treats viewType as a position: the bot row is 1 behind a header view and 0 otherwise. It
     * matches only while the bot setting is on and the appearance is not MICROAPPS.
     */
    @Override
    public boolean isAskBotViewType(int viewType) {
        if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS"))
            return false;

        if (mHeaderView != null) {
            return viewType == 1 && displayBotButton();
        } else {
            return viewType == 0 && displayBotButton();
        }
    }

    public boolean isBotPresent() {
        return isBotPresent;
    }

    public boolean isHeaderPresent() {
        return isHeaderPresent;
    }

    /**
     * Position 0 is the header only when a header view exists and the appearance is not MICROAPPS.
     */
    @Override
    public boolean isSpotImageViewHeaderType(int viewType) {
        if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS"))
            return false;

        return (mHeaderView != null && viewType == 0);
    }

    @Override
    protected boolean isStickyPostContainerType(int viewType) {
        return viewType == stickyContainerPosition;
    }

    @Override
    public boolean isFromGroup() {
        return false;
    }

    @Override
    public void onBindViewHolderForChilds(int position) {
        super.onBindViewHolderForChilds(position);
        bindingViewPosition = position;
        SCLogsManager.getSCLogger().logInfo("pageNumber " + pageNumber + ", bindingViewPosition" + bindingViewPosition + ", previousBindViewPosition " + previousBindViewPosition);
        // Updated after the log line, so each log shows the previous and current positions side by
        // side.
        previousBindViewPosition = position;

    }

    /**
     * Rebuilds the list and refreshes one row; index counts posts only. For example, index 4
     * becomes 7 when all three leading rows are present.
     */
    @Override
    public void refreshPost(List<Post> feedsList, int index) {
        postList.clear();
        addAskBotViewHeaderItemObj();
        addSpotImageViewHeaderItemObj();
        if(isStickyPostsContainerPresent) {
            addStickyPostsView();
            index++;
        }
        this.postList.addAll(feedsList);

        if (isHeaderPresent) {
            index++;
        }

        if (isBotPresent) {
            index++;
        }
        notifyItemChanged(index);
    }

    /**
     * Both positions get the same shift as in refreshPost. The list is replaced in full, but only
     * one removal and one insertion are announced.
     */
    @Override
    public void removeAndInsertPost(List<Post> sortedPostList, int itemremovePosition, int insertionPosition) {
        postList.clear();
        addAskBotViewHeaderItemObj();
        addSpotImageViewHeaderItemObj();
        if(isStickyPostsContainerPresent) {
            addStickyPostsView();
            itemremovePosition++;
            insertionPosition++;
        }
        this.postList.addAll(sortedPostList);

        if (isHeaderPresent) {
            itemremovePosition++;
            insertionPosition++;
        }

        if (isBotPresent) {
            itemremovePosition++;
            insertionPosition++;
        }
        notifyItemRemoved(itemremovePosition);
        notifyItemInserted(insertionPosition);
    }

    @Override
    public void setAskBotViewHolder(AskBotViewHolder askBotViewHolder) {
        this.askBotViewHolder = askBotViewHolder;
    }

    /**
     * Does nothing until setAskBotViewHolder has supplied a holder.
     */
    public void setBotButtonColor() {
        if (askBotViewHolder != null) {
            askBotViewHolder.postCardView.setMerchantCard();
        }
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Counts the leading rows. If the old list held no more than those rows, the posts are
     * announced as a range after them; otherwise the whole set is refreshed. For example, an old
     * size of 3 with header, bot and container present gives notifyItemRangeInserted(3,
     * pResult.size()).
     */
    @Override
    public synchronized void setPostsList(List<Post> pResult) {
        int size = postList.size();
        postList.clear();
        addAskBotViewHeaderItemObj();
        addSpotImageViewHeaderItemObj();
        int count = 0;
        if (isHeaderPresent) {
            count++;
        }

        if (isBotPresent) {
            count++;
        }

        if (isStickyPostsContainerPresent) {
            addStickyPostsView();
            count++;
        }
        postList.addAll(pResult);
        if(size <= count) {
            notifyItemRangeInserted(count, pResult.size());
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Sticky payloads go straight to the container row. Other indexes are shifted past the header,
     * bot and sticky container rows. The bounds check uses the unshifted index.
     */
    @Override
    public void editPost(int index, Object payload) {
        if (ObjectHelper.getSize(postList) <= index) return;
        if(payload instanceof  StickyPayLoad) {
            notifyItemChanged(stickyContainerPosition, payload);
            return;
        }
        if (isStickyPostsContainerPresent) {
            index++;
        }
        if (isHeaderPresent) {
            index++;
        }
        if (isBotPresent) {
            index++;
        }
        notifyItemChanged(index, payload);
    }
}
