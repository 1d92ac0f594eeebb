/*
 * A mutable value object describing a failed or paused upload. It holds feed and attachment ids, a
 * message, a paused flag and a createNewRequest flag.
 */
package com.garrivik.milestone.utils.uploadProgress;

/**
 * POJO class used when a post upload has failed.
 */
public class ShowRetryUploadPost {

  private boolean isUploadPaused;
  private String feedId;
  private String attachmentId;
  private String msg;
  private boolean createNewRequest;


  /**
   * The single id argument fills both feedId and attachmentId, so the two stay equal until a
   * setter changes one of them. createNewRequest starts true.
   */
  public ShowRetryUploadPost(String attachmentId,boolean isUploadPaused,String msg) {
    this.feedId = attachmentId;
    this.isUploadPaused = isUploadPaused;
    this.attachmentId = attachmentId;
    this.msg = msg;
    this.createNewRequest = true;
  }


  public boolean isUploadPaused() {
    return isUploadPaused;
  }

  public void setUploadPaused(boolean uploadPaused) {
    this.isUploadPaused = uploadPaused;
  }

  public String getFeedId() {
    return feedId;
  }

  public void setFeedId(String feedId) {
    this.feedId = feedId;
  }

  public String getAttachmentId() {
    return attachmentId;
  }

  public void setAttachmentId(String attachmentId) {
    this.attachmentId = attachmentId;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public boolean isCreateNewRequest() {
    return createNewRequest;
  }

  public void setCreateNewRequest(boolean createNewRequest) {
    this.createNewRequest = createNewRequest;
  }
}
