/*
 * Carries the result of deleting a comment: the removed NewComment plus a list of NewComment
 * values, and Jackson skips any JSON keys beyond these two.
 */
package com.garrivik.milestone.models.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.NewComment;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteCommentResponse {
    NewComment deletedComment;
    List<NewComment> comments;

    /**
     * Stores both references as passed; the list is not copied, so later changes the caller makes
     * to it show through getComments.
     */
    public DeleteCommentResponse(NewComment deletedComment, List<NewComment> comments) {
        this.deletedComment = deletedComment;
        this.comments = comments;
    }

    public List<NewComment> getComments() {
        return comments;
    }

    public NewComment getDeletedComment() {
        return deletedComment;
    }

    public void setComments(List<NewComment> comments) {
        this.comments = comments;
    }

    public void setDeletedComment(NewComment deletedComment) {
        this.deletedComment = deletedComment;
    }
}
