package com.garrivik.milestone.home.feed.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.databinding.LayoutLoadMoreCommentBinding;
import com.garrivik.milestone.home.feedslist.userfeed.UserFeedRecyclerAdapter;
import com.garrivik.milestone.models.CommentReplyPayload;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.FeedDetailsCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List of the post detail screen. Position 0 is the post, drawn by the same card as in the feed
 * (an empty row for task comments, which have no post). While older comments are left to load, a
 * "show previous" row follows at position 1. Then come the top-level comments, oldest first, each
 * with its replies.
 */
public final class FeedDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_POST_OFFSET = 1000;
    private static final int TYPE_SHOW_PREVIOUS = 2001;
    private static final int TYPE_COMMENT = 2002;
    private static final int TYPE_EMPTY_HEADER = 2003;

    private Post post;
    /**
     * Draws the post row with the feed's card views.
     */
    private UserFeedRecyclerAdapter postAdapter;
    private String caseId;
    private String processId;
    private boolean enableReply = true;
    private boolean enableReaction = true;
    /**
     * Total comments of a task, given by setCommentCount. For a post, the post's own count is used.
     */
    private int commentCount;
    private List<NewComment> commentList = new ArrayList<>();
    /**
     * Whether the list holds the "show previous" row, as it last read the count; notifications give
     * positions as the list knows them.
     */
    private boolean showPreviousRow;
    private OnClickListener clickListener;

    public FeedDetailAdapter(Post post) {
        setPost(post);
    }

    /**
     * Comments of a task, which has no post.
     */
    public FeedDetailAdapter(String caseId, String processId, boolean enableReply, boolean enableReaction) {
        this.caseId = caseId;
        this.processId = processId;
        this.enableReply = enableReply;
        this.enableReaction = enableReaction;
    }

    /**
     * Told when the "show previous" row is tapped, to load the next page of older comments.
     */
    public interface OnClickListener {
        void onShowPreviousClick();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void setPost(Post post) {
        this.post = post;
        postAdapter = post == null ? null : new UserFeedRecyclerAdapter(Collections.singletonList(post), false);
    }

    public void updatePostData(Post post) {
        updatePostData(post, true);
    }

    /**
     * notify false leaves the redraw to the caller.
     */
    public void updatePostData(Post post, boolean notify) {
        setPost(post);
        if (notify) {
            notifyItemChanged(0);
        }
    }

    /**
     * Redraws only the part of the post row named by the payload, e.g. "LIKE_POST".
     */
    public void updatePostDataWithPayload(Post post, String payload) {
        setPost(post);
        notifyItemChanged(0, payload);
    }

    /**
     * The list is kept by reference; callers notify the change.
     */
    public void updateComment(List<NewComment> commentList) {
        this.commentList = commentList == null ? new ArrayList<>() : commentList;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * True while fewer comments are loaded than the post or task has.
     */
    public boolean displayShowPrevious() {
        int total = post != null ? post.getComments() : commentCount;
        return total > ObjectHelper.getSize(commentList);
    }

    private int getPositionOfComment(int index) {
        return index + (showPreviousRow ? 2 : 1);
    }

    /**
     * Tells the list when the "show previous" row comes or goes, e.g. when a removed comment leaves
     * fewer loaded than the total, so that the rows after it keep their positions.
     */
    private void notifyShowPreviousRow() {
        if (showPreviousRow != displayShowPrevious()) {
            showPreviousRow = !showPreviousRow;
            if (showPreviousRow) {
                notifyItemInserted(1);
            } else {
                notifyItemRemoved(1);
            }
        }
    }

    private int getCommentIndexAt(int position) {
        return position - (displayShowPrevious() ? 2 : 1);
    }

    /**
     * Index in the comment list of the top-level comment with that id, or -1.
     */
    public int getCommentIndex(String commentId) {
        for (int i = 0; i < ObjectHelper.getSize(commentList); i++) {
            if (ObjectHelper.isExactlySame(commentList.get(i).get_id(), commentId)) {
                return i;
            }
        }
        return -1;
    }

    public void updateCommentAtIndex(int index, List<NewComment> commentList) {
        updateComment(commentList);
        if (index >= 0 && index < ObjectHelper.getSize(commentList)) {
            notifyItemChanged(getPositionOfComment(index));
        }
    }

    public void addCommentAtIndex(int index, List<NewComment> commentList) {
        updateComment(commentList);
        notifyItemInserted(getPositionOfComment(index));
        notifyShowPreviousRow();
    }

    public void deleteCommentAtIndex(int index, List<NewComment> commentList) {
        updateComment(commentList);
        notifyItemRemoved(getPositionOfComment(index));
        notifyShowPreviousRow();
    }

    /**
     * Redraws part of a comment, e.g. its upload progress, named by the action.
     */
    public void updateCommentByPayload(int commentIndex, String action, List<NewComment> commentList) {
        updateComment(commentList);
        notifyItemChanged(getPositionOfComment(commentIndex), action);
    }

    /**
     * Redraws part of one reply of a comment.
     */
    public void updateReplyByPayload(int commentIndex, int replyIndex, String action, List<NewComment> commentList) {
        updateComment(commentList);
        CommentReplyPayload payload = new CommentReplyPayload();
        payload.setName(action);
        payload.setCommentIndex(commentIndex);
        payload.setReplyIndex(replyIndex);
        notifyItemChanged(getPositionOfComment(commentIndex), payload);
    }

    @Override
    public int getItemCount() {
        // The list reads the count once it has been told of every change.
        showPreviousRow = displayShowPrevious();
        return 1 + (showPreviousRow ? 1 : 0) + ObjectHelper.getSize(commentList);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return postAdapter == null ? TYPE_EMPTY_HEADER : TYPE_POST_OFFSET + postAdapter.getItemViewType(0);
        }
        if (position == 1 && displayShowPrevious()) {
            return TYPE_SHOW_PREVIOUS;
        }
        return TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMPTY_HEADER:
                return new Holder(new View(parent.getContext()));
            case TYPE_SHOW_PREVIOUS:
                LayoutLoadMoreCommentBinding binding = LayoutLoadMoreCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                ColoriseUtil.coloriseText(binding.tvShowPrevious, AppTheme.getInstance(parent.getContext()).getPrimaryColor());
                binding.getRoot().setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onShowPreviousClick();
                    }
                });
                return new Holder(binding.getRoot());
            case TYPE_COMMENT:
                return new Holder(post != null ? new FeedDetailsCardView(parent.getContext(), post)
                        : new FeedDetailsCardView(parent.getContext(), caseId, processId, enableReply, enableReaction));
            default:
                return postAdapter.onCreateViewHolder(parent, viewType - TYPE_POST_OFFSET);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            if (postAdapter != null) {
                postAdapter.onBindViewHolder(holder, 0);
            }
        } else if (holder.itemView instanceof FeedDetailsCardView) {
            FeedDetailsCardView cardView = (FeedDetailsCardView) holder.itemView;
            cardView.setEnableReply(enableReply);
            cardView.setEnableReaction(enableReaction);
            cardView.setShowLoadMore(true);
            cardView.setCommentCard(commentList.get(getCommentIndexAt(position)));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (position == 0) {
            if (postAdapter != null) {
                postAdapter.onBindViewHolder(holder, 0, payloads);
            }
        } else if (holder.itemView instanceof FeedDetailsCardView) {
            NewComment comment = commentList.get(getCommentIndexAt(position));
            for (Object payload : payloads) {
                ((FeedDetailsCardView) holder.itemView).updateCommentByPayload(comment, payload);
            }
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
