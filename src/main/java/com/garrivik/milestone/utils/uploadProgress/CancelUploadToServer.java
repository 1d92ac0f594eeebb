/*
 * A mutable value object that holds a post id together with pause and cancel flags for an upload;
 * toString prints all three fields.
 */
package com.garrivik.milestone.utils.uploadProgress;

/**
 * POJO class used when a post upload is to be cancelled or paused.
 */
public class CancelUploadToServer {

  private String postId;
  private boolean isPauseUpload;
  private boolean cancelUpload;


  /**
   * The id argument is stored as postId. cancelUpload always starts false and changes only through
   * setCancelUpload.
   */
  public CancelUploadToServer(String attachmentId, boolean isPausedUpload) {
    this.postId = attachmentId;
    this.isPauseUpload = isPausedUpload;
    this.cancelUpload = false;
  }

  public String getPostId() {
    return postId;
  }

  public boolean isCancelUpload() {
    return cancelUpload;
  }

  public boolean isPauseUpload() {
    return isPauseUpload;
  }

  public void setCancelUpload(boolean cancelUpload) {
    this.cancelUpload = cancelUpload;
  }

  public void setPauseUpload(boolean pauseUpload) {
    this.isPauseUpload = pauseUpload;
  }

  public void setPostId(String attachemntId) {
    this.postId = attachemntId;
  }

  @Override
  public String toString() {
    return "CancelUploadToServer{" +
        "postId='" + postId + '\'' +
        ", isPauseUpload=" + isPauseUpload +
        ", cancelUpload=" + cancelUpload +
        '}';
  }
}
