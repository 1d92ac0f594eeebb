/*
 * A mutable value object for one upload-progress update, holding ids, a percentage, an error
 * message and a finished flag.
 */
package com.garrivik.milestone.utils.uploadProgress;

/**
 * POJO class used every time a post upload progress is updated.
 */
public class UploadProgressToServer {

  /**
   * These fields are package-private, so code in this package can set them directly. With no
   * constructor, each starts at its Java default of null, 0 or false.
   */
  String feedId;
  String attachmentId;
  /**
   * The value is stored as given, and no range is checked.
   */
  int percent;
  String errorMessage;
  boolean uploadFinished;


  public String getAttachmentId() {
    return attachmentId;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getFeedId() {
    return feedId;
  }

  public int getPercent() {
    return percent;
  }

  public boolean isUploadFinished() {
    return uploadFinished;
  }

  public void setAttachmentId(String attachmentId) {
    this.attachmentId = attachmentId;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setFeedId(String feedId) {
    this.feedId = feedId;
  }

  public void setPercent(int percent) {
    this.percent = percent;
  }

  public void setUploadFinished(boolean uploadFinished) {
    this.uploadFinished = uploadFinished;
  }
}
