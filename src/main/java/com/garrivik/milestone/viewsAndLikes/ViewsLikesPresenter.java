/*
 * Holds the paging and target state shared by views and likes presenters, and turns that state
 * into a ViewsLikesRequest. Subclasses supply the channel id through getChannelId. Callers set the
 * post, chat or comment id and the page, loading and boot flags through the plain accessors.
 * getViewsLikeRequest reads those ids at call time, so they must be set before the first request
 * is built. removePaginationProgressBar trims a trailing loader row from a result list.
 */
package com.garrivik.milestone.viewsAndLikes;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.models.request.LikeOptionRequest;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.viewsAndLikes.models.request.ViewsLikesRequest;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.util.List;

public abstract class ViewsLikesPresenter extends AbsBasePresenter implements ViewsLikesContract.Presenter {

    /**
     * Fixed page size; getViewsLikeRequest takes pageSize as a parameter, so this value applies
     * only where callers pass it in.
     */
    public static final int PAGE_SIZE = 40;
    /**
     * Paging state starts at page 0, booting and not loading more; this class only stores it and
     * never changes it on its own.
     */
    boolean loadingMore = false;
    boolean isBooting = true;
    int currentPage = 0;
    String postId;
    String chatId;
    String commentId;

    public String getChatId() {
        return chatId;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getPostId() {
        return postId;
    }

    public ViewsLikesRequest getViewsLikeRequest(int page, int pageSize, int reaction) {
        ViewsLikesRequest viewsLikesRequest = new ViewsLikesRequest();

        // Only one target is set, in the order comment, post, chat: with commentId "c1" and postId
        // "p1" both set, the request carries only _comment "c1". If all three are empty, no target
        // is set.
        if (!ObjectHelper.isEmpty(commentId))
            viewsLikesRequest.set_comment(commentId);
        else if (!ObjectHelper.isEmpty(postId))
            viewsLikesRequest.set_post(postId);
        else if (!ObjectHelper.isEmpty(chatId))
            viewsLikesRequest.set_chat(chatId);

        viewsLikesRequest.set_channel(getChannelId());

        // A negative reaction such as -1 leaves the reaction unset; 0 and up are sent as given.
        if (reaction >= 0)
            viewsLikesRequest.setReaction(reaction);

        LikeOptionRequest likesOptionRequest = new LikeOptionRequest();
        likesOptionRequest.setPageNumber(page);
        likesOptionRequest.setPageSize(pageSize);
        viewsLikesRequest.setOptions(likesOptionRequest);

        return viewsLikesRequest;
    }

    public boolean isBooting() {
        return isBooting;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Only the last item is checked, so at most one loader row is removed per call; null and empty
     * lists are left untouched.
     */
    public void removePaginationProgressBar(List<ViewsLikesData> data) {
        if (data != null && !data.isEmpty()) {
            int size = data.size() - 1;
            // 12 is the pagination progress item type
            if (data.get(size).getItemType() == 12) {
                data.remove(size);
            }
        }
    }

    public void setBooting(boolean booting) {
        isBooting = booting;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Left to subclasses and read again each time a request is built.
     */
    public abstract String getChannelId();
}
