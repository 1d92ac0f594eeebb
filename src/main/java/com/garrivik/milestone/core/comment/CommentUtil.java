package com.garrivik.milestone.core.comment;

import com.garrivik.milestone.models.NewComment;

import java.util.List;

/**
 * Interface providing APIs to
 * carry out DB operations of comments
 */
public interface CommentUtil {

    /**
     * Retrieves the list of comments corresponding to the post id
     * @param postId: String
     * @return List<NewComment>
     */
    List<NewComment> getPostCommentsInDb(String postId);

    /**
     * Stores the comments into the db
     * @param commentList: List<NewComment>
     */
    void storePostCommentsInDb(List<? extends NewComment> commentList);

    /**
     * Deletes all the comments for a given post id, if any
     * @param postId: String
     */
    void deletePostCommentsInDb(String postId);

    /**
     * Deletes a specific comment from the db
     * @param commentId: String
     */
    void deleteCommentInDb(String commentId);

    /**
     * Inserts the specified comment.
     * @param comment: NewComment
     */
    void insertCommentInDb(NewComment comment);

    /**
     * Updates the specified comment.
     * @param newComment: NewComment
     */
    void updateCommentInDb(NewComment newComment);

}
