/*
 * Stores one comment's JSON text in the CommentInfo table, keyed by comment id and tagged with the
 * id of its post. The three-argument constructor and every setter reject null through Intrinsics
 * checks, so callers cannot pass a null string in. An object loaded through the no-argument
 * constructor starts from empty strings. Saving a second row with a comment id already stored
 * replaces that row.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Table(name = "CommentInfo")
public final class CommentInfo extends Model {

  /**
   * Column names used by the annotations below; they differ from the Java field names, so a query
   * has to use these constants rather than the field names.
   */
  public static final String COLUMN_COMMENT = "columnCommentId";
  public static final String COLUMN_POST = "columnPostId";
  public static final String COLUMN_COMMENT_INFO = "columnCommentInfo";

  /**
   * Companion has no fields or methods; this static instance is its only use here.
   */
  public static final Companion Companion = new Companion(null);

  @Column(name = COLUMN_COMMENT, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  private String commentId = "";

  @Column(name = COLUMN_POST)
  private String postId = "";

  @Column(name = COLUMN_COMMENT_INFO)
  private String commentInfoJson = "";

  /**
   * All three values pass through Intrinsics. The no-argument constructor is the one
   * ActiveAndroid uses, and it keeps the field defaults.
   */
  public CommentInfo(final String commentId, final String postId, final String commentInfoJson) {
    // Each check throws if its argument is null, before any field is assigned, so a failed call
    // leaves no field half set.
    Intrinsics.checkNotNullParameter(commentId, "commentId");
    Intrinsics.checkNotNullParameter(postId, "postId");
    Intrinsics.checkNotNullParameter(commentInfoJson, "commentInfoJson");
    this.commentId = commentId;
    this.postId = postId;
    this.commentInfoJson = commentInfoJson;
  }

  public CommentInfo() {
  }

  /**
   * @return commentId.
   */
  public final String getCommentId() {
    return commentId;
  }

  /**
   * @return commentInfoJson.
   */
  public final String getCommentInfoJson() {
    return commentInfoJson;
  }

  /**
   * @return postId.
   */
  public final String getPostId() {
    return postId;
  }

  /**
   * @param commentId set commentId.
   */
  public final void setCommentId(String commentId) {
    // The "<set-?>" text is only the parameter label the check reports when the value is null.
    Intrinsics.checkNotNullParameter(commentId, "<set-?>");
    this.commentId = commentId;
  }

  /**
   * @param commentInfoJson set commentInfoJson.
   */
  public final void setCommentInfoJson(String commentInfoJson) {
    Intrinsics.checkNotNullParameter(commentInfoJson, "<set-?>");
    this.commentInfoJson = commentInfoJson;
  }

  /**
   * @param postId set postId.
   */
  public final void setPostId(String postId) {
    Intrinsics.checkNotNullParameter(postId, "<set-?>");
    this.postId = postId;
  }

  @Override
  public String toString() {
    return "CommentInfo{"
        + "commentId='"
        + commentId
        + '\''
        + ", postId='"
        + postId
        + '\''
        + ", commentInfoJson='"
        + commentInfoJson
        + '\''
        + '}';
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Chains to the private constructor and does not use the marker argument; the static field
     * above passes null for it.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
