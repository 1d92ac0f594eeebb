/*
 * Static helpers that keep the comments inside feed posts current. One builds a local comment from
 * a server create response, one finds a comment in a list by id, and one removes a comment from a
 * post and stores the post again. A lookup that finds nothing logs an error and returns null
 * instead of throwing.
 */
package com.garrivik.milestone.home.feedslist.state_manager;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Date;
import java.util.List;

public class FeedListStateManageUtils {


    /**
     * Returns null for a null response. Likes, attachments, template data and parent come from the
     * server, both timestamps are set to the local time of the call, and the liked flag starts as
     * false. get_post must not be null, because its id is read without a check.
     */
    public static NewComment createNewCommentFromCommentCreateResponse(final CommentCreateResponse commentCreateResponse) {
        NewComment newComment = null;
        if (commentCreateResponse != null) {
            newComment = new NewComment();
            newComment.setText(commentCreateResponse.getText());
            newComment.set_user(commentCreateResponse.get_user());
            newComment.set_post(commentCreateResponse.get_post().get_id());
            newComment.set_id(commentCreateResponse.get_id());
            newComment.setLikes(commentCreateResponse.getLikes());
            newComment.setModifiedAt(new Date());
            newComment.setCreatedAt(new Date());
            newComment.setUserLiked(false);
            newComment.setAttachments(commentCreateResponse.getAttachments());
            newComment.setTemplateData(commentCreateResponse.getTemplateData());
            newComment.setParent(commentCreateResponse.getParent());
        }
        return newComment;
    }

    public static NewComment getCommentFromListById(List<NewComment> newCommentList, String commentId) {
        // A null or empty list is logged and returns null before the loop runs.
        if (null == newCommentList || newCommentList.size() <= 0) {
            SCLogsManager.getSCLogger().logError("CommentObject is null: ");
            return null;
        }
        for (NewComment newComment : newCommentList) {
            // Ids are matched without regard to case and the first match is returned, so with
            // duplicate ids the earlier comment wins. Every comment in the list must have a
            // non-null id.
            if (newComment.get_id().equalsIgnoreCase(commentId)) {
                return newComment;
            }
        }
        SCLogsManager.getSCLogger().logError("CommentObject is null: ");
        return null;
    }

    /**
     * Returns the post's own comment list after the removal, or null if the post, its list or the
     * comment is missing; in that case nothing is changed or stored.
     */
    public static List<NewComment> removeComment(String currentPostId, String commentId, Post postObj) {
        if (postObj != null) {
            List<NewComment> newCommentList = postObj.get_comments();
            if (newCommentList != null) {
                NewComment commentObject = getCommentFromListById(newCommentList, commentId);
                if (commentObject != null) {
                    newCommentList.remove(commentObject);
                    // Each removal lowers the comment count by one (for example, 4 becomes 3), and
                    // the post is then stored so the store matches the change made in memory.
                    postObj.setComments(postObj.getComments() - 1);
                    ActivityFeedUtil.getInstance().storePostInDb(postObj);
                    return newCommentList;
                }
            }
        }
        return null;
    }

    public static void updateCommentInDb(CommentCreateResponse commentCreateResponse) {
        if (null != commentCreateResponse) {
            createNewCommentFromCommentCreateResponse(commentCreateResponse);
        }
    }
}
