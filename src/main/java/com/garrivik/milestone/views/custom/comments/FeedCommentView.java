/*
 * Renders a post's comments as a vertical stack of FeedCommentItemView rows, where each top-level
 * comment is followed by at most its first reply, indented 40dp. setData rebuilds all children on
 * every call. Row clicks, expand events and translate events are all forwarded to the one
 * CommentsInteractionListener given through setCommentInteractionListener. The two row fields keep
 * only the rows built in the last loop pass, and updateData refreshes those.
 */
package com.garrivik.milestone.views.custom.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.List;

public final class FeedCommentView extends LinearLayout implements FeedCommentItemView.CommentListener {

    private FeedCommentItemView feedCommentItemView;
    private FeedCommentItemView feedReplyView;
    private CommentsInteractionListener commentsInteractionListener;
    /**
     * Holds 8dp in pixels, computed once in the constructor and reused for the padding on every
     * setData call.
     */
    private int dp_8 = 0;

    public FeedCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_comment_view, this, true);
        dp_8 = GarriVikUtils.convertDpToPixel(8.0F, context);
    }

    public void setCommentInteractionListener(CommentsInteractionListener listener) {
        commentsInteractionListener = listener;
    }

    public void setData(List<? extends NewComment> comments, Post post) {
        // Clearing children first makes repeated setData calls replace rows instead of appending
        // them. Padding is applied before the null check, so a null list still leaves an empty,
        // padded layout.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        setPadding(dp_8, dp_8 / 2, dp_8, dp_8);

        if(comments == null) return;

        // Positions are 1-based: the first comment is 1 and the second is 2, and a reply row
        // shares its parent's position.
        int index = 1;
        for (NewComment comment : comments) {
            // Parent comment
            feedCommentItemView = new FeedCommentItemView(getContext(), null);
            // Reset on each pass so that after the loop this field is non-null only if the last
            // comment had a reply.
            feedReplyView = null;
            // An effectively final copy, so the click lambdas capture this pass's position instead
            // of the changing counter.
            int idx = index;
            feedCommentItemView.setData(comment, idx, post);
            feedCommentItemView.setCommentExpandListener(this);
            feedCommentItemView.setOnClickListener(view -> {
                if (commentsInteractionListener != null) {
                    commentsInteractionListener.onCommentClick(idx, comment);
                }
            });
            addView(this.feedCommentItemView);

            // Reply comment
            if(comment != null) {
                List<NewComment> replyComments = comment.getReplyOnComment();
                // Only the first reply is shown; any further replies in the list are not rendered
                // here.
                if(replyComments != null && ObjectHelper.isNotEmpty(replyComments)) {
                    feedReplyView = new FeedCommentItemView(getContext(), null);
                    feedReplyView.setData(replyComments.get(0), idx, post);
                    feedReplyView.setCommentExpandListener(this);
                    feedReplyView.setOnClickListener(view -> {
                        if (commentsInteractionListener != null) {
                            // Clicking the reply row reports the parent comment and its position,
                            // not the reply itself.
                            commentsInteractionListener.onCommentClick(idx, comment);
                        }
                    });
                    addView(feedReplyView);
                    // The margin is set after addView because the child only receives its
                    // LinearLayout params once it is added. The null check skips the indent if
                    // none were assigned.
                    LinearLayout.LayoutParams lp = (LayoutParams) feedReplyView.getLayoutParams();
                    if(lp != null) {
                        lp.setMarginStart(GarriVikUtils.convertDpToPixel(40.0F, getContext()));
                    }
                }
            }
            index++;
        }
    }

    @Override
    public void onCommentExpanded(int position, NewComment comment) {
        if(commentsInteractionListener != null) {
            commentsInteractionListener.onCommentExpanded(position, comment);
        }
    }

    @Override
    public void onCommentTranslate(int position, NewComment comment) {
        if(commentsInteractionListener != null) {
            commentsInteractionListener.onCommentTranslateClick(position, comment);
        }
    }

    /**
     * Reaches only the rows from the final loop pass (the last parent and, if present, its reply),
     * so earlier comments are not updated by this call.
     */
    public void updateData(NewComment comment, Post post) {
        if(feedCommentItemView != null) {
            feedCommentItemView.updateData(comment, post);
        }
        if(feedReplyView != null) {
            feedReplyView.updateData(comment, post);
        }
    }

    public interface CommentsInteractionListener {
        void onCommentClick(int commentPosition, NewComment comment);
        void onCommentExpanded(int commentPosition, NewComment comment);
        void onCommentTranslateClick(int position, NewComment comment);
    }

}
