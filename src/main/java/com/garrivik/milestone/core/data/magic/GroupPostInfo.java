/*
 * Caches one post shown in a group feed as a GroupPostInfo row: the post JSON with its spot id,
 * its feed type and the group id in the _group column. The post id is the unique key, so saving
 * another row with the same id replaces the earlier one. All access goes through plain getters and
 * setters that check nothing.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(
    name = "GroupPostInfo"
)
public class GroupPostInfo extends Model {

  /**
   * Same string as the postId column name, so queries by post id can use it.
   */
  public static final String COLOUMN_POST_ID = "_post";

  @Column(name = "spotId")
  String spotId = "";

  @Column(name = "_post", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  String postId = "";

  @Column(name = "feedType")
  String feedType = "";

  @Column(name = "postInfoJson")
  String postInfoJson = "";

  /**
   * Unlike the other strings it has no empty-string default, so it stays null until it is set.
   */
  @Column(name = "_group")
  String _group;

  public GroupPostInfo() {
  }

  public String getFeedType() {
    return feedType;
  }

  public String getPostId() {
    return postId;
  }

  public String getPostInfoJson() {
    return postInfoJson;
  }

  public String getSpotId() {
    return spotId;
  }

  public String get_group() {
    return _group;
  }

  public void setFeedType(String feedType) {
    this.feedType = feedType;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public void setPostInfoJson(String postInfoJson) {
    this.postInfoJson = postInfoJson;
  }

  public void setSpotId(String spotId) {
    this.spotId = spotId;
  }

  public void set_group(String _group) {
    this._group = _group;
  }

  /**
   * Stores each argument as given, nulls included.
   */
  public GroupPostInfo(String spotId, String postId, String feedType, String postInfoJson,
      String _group) {
    this.spotId = spotId;
    this.postId = postId;
    this.feedType = feedType;
    this.postInfoJson = postInfoJson;
    this._group = _group;
  }
}
