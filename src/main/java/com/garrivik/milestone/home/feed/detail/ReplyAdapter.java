package com.garrivik.milestone.home.feed.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.models.CommentReplyPayload;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.FeedDetailsCardView;

import java.util.Collections;
import java.util.List;

/**
 * Lists the replies under one comment, each shown in its own FeedDetailsCardView.
 */
public final class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.CommentVH>
{




    /**
     * Holds case id
     */
    private String caseId;


    /**
     * Holds process id
     */
    private String processId;


    /**
     * Holds the post to set with the adapter
     */

    private Post post;

    /**
     * Holds comment reply list
     */
    private List<? extends NewComment> replyList = Collections.emptyList();

    /**
     * Holds to enable reply
     */
    private boolean enableReply = true;

    /**
     * Holds to enable reaction
     */
    private boolean enableReaction = true;

    /**
     * Parameterized constructor
     *
     * @param post Holds instance of {@link Post}
     */
    public ReplyAdapter(Post post)
    {
        // Reply and reaction stay enabled here, and the card view is built from the post.
        this.post = post;
    }


    /**
     * Constructor for replies without a post, using case and process ids
     *
     * @param caseId       Holds case id if any
     * @param processId    Holds the process id if any
     * @param enableReply  Holds flag to enable reply
     * @param enableReaction Holds flag to enable reaction
     */
    public ReplyAdapter(String caseId, String processId, boolean enableReply, boolean enableReaction)
    {
        this.caseId = caseId;
        this.processId = processId;
        this.enableReply = enableReply;
        this.enableReaction = enableReaction;
    }



    @Override
    public int getItemCount()
    {
        return ObjectHelper.getSize(replyList);
    }

    /**
     * Gets reply list
     *
     * @return {@link NewComment} Returns reply comment list
     */
    public final List<NewComment> getReplyList()
    {
        // Returns the stored list itself, not a copy.
        return (List<NewComment>) replyList;
    }

    /**
     * Sets reply list
     *
     * @param replyList Holds reply list
     */
    public final void setReplyList(List<? extends NewComment> replyList)
    {
        // Stores the given list by reference and does not notify the adapter, so callers must
        // notify it.
        this.replyList = replyList;
    }

    @Override
    public CommentVH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A null post means the case and process constructor was used, so the card view is built
        // from those ids and flags.
        return post == null ? new CommentVH(new FeedDetailsCardView(parent.getContext(), caseId,
                processId, enableReply, enableReaction)) : new CommentVH(new FeedDetailsCardView(parent.getContext(), post));
    }

    @Override
    public void onBindViewHolder(CommentVH holder, int position)
    {
        Logger.d(replyList.get(position).getText() + "---" + replyList.get(position).getUploadPercent());
        // Flags are set before setCommentCard so the card is drawn with them.
        holder.getCardView().setEnableReply(enableReply);
        holder.getCardView().setEnableReaction(enableReaction);
        // Reply rows never show load more.
        holder.getCardView().setShowLoadMore(false);
        holder.getCardView().setCommentCard(replyList.get(position));
    }

    @Override
    public void onBindViewHolder(CommentVH holder, int position, List<Object> payloads)
    {
        // With no payloads the call falls back to a full bind through the two-argument overload.
        if(payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else
        {
            for(Object payload : payloads)
            {
                // Payloads of any other type are ignored, so the card is not redrawn for them.
                if(payload instanceof CommentReplyPayload)
                {
                    Logger.d(replyList.get(((CommentReplyPayload)payload).getReplyIndex()).getText()+" --- "+replyList.get(((CommentReplyPayload)payload).getReplyIndex()).getUploadPercent());
                    // Refresh only the upload progress of the reply card
                    holder.getCardView().updateReplyUploadProgress(replyList.get(position));
                }
            }
        }
    }


    public static final class CommentVH extends RecyclerView.ViewHolder
    {


        public CommentVH(FeedDetailsCardView cardView)
        {
            super(cardView);
                this.cardView = cardView;
        }

        private final FeedDetailsCardView cardView;

        public final FeedDetailsCardView getCardView()
        {
            return cardView;
        }
    }
}
