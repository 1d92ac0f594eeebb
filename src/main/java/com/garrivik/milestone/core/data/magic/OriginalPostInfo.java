/*
 * Caches one post's JSON in the OriginalPostInfo table together with its spot, group and feed-type
 * values and a sync flag. Rows are keyed by post id, and saving a row whose id is already stored
 * replaces that row. It has the same columns and accessors as PostInfo except for customTargeted.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(
    name = "OriginalPostInfo"
)
public class OriginalPostInfo extends Model {

  /**
   * These column-name constants have the same values as PostInfo's, so the same query strings work
   * on either table.
   */
  public static final String COLOUMN_POST_ID = "_post";
  public static final String COLUMN_GROUP_ID = "groupId";
  public static final String COLUMN_IS_SYNCED = "isSynced";

  @Column(name = "spotId")
  String spotId = "";

  /**
   * Unique with REPLACE: a second save with the same postId replaces the stored row instead of
   * failing.
   */
  @Column(name = COLOUMN_POST_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  String postId = "";

  @Column(name = COLUMN_GROUP_ID)
  String groupId = "";

  @Column(name = "feedType")
  String feedType = "";

  @Column(name = "postInfoJson")
  String postInfoJson = "";

  @Column(name = COLUMN_IS_SYNCED)
  boolean isSynced;

  /**
   * ActiveAndroid creates the objects for loaded rows through this constructor; the strings start
   * empty and isSynced false until the columns are filled.
   */
  public OriginalPostInfo() {
  }

  public String getFeedType() {
    return feedType;
  }

  public String getGroupId() {
    return groupId;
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

  public boolean isSynced() {
    return isSynced;
  }

  public void setFeedType(String feedType) {
    this.feedType = feedType;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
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

  public void setSynced(boolean synced) {
    isSynced = synced;
  }

  @Override
  public String toString() {
    return "PostInfo{"
        + "spotId='"
        + spotId
        + '\''
        + ", postId='"
        + postId
        + '\''
        + ", groupId='"
        + groupId
        + '\''
        + ", feedType='"
        + feedType
        + '\''
        + ", postInfoJson='"
        + postInfoJson
        + '\''
        + ", isSynced="
        + isSynced
        + '}';
  }

  public OriginalPostInfo(String spotId, String postId, String groupId, String feedType,
      String postInfoJson, boolean isSynced) {
    this.spotId = spotId;
    this.postId = postId;
    this.groupId = groupId;
    this.feedType = feedType;
    this.postInfoJson = postInfoJson;
    this.isSynced = isSynced;
  }

  /**
   * Static accessors that return the column-name constants, for callers that prefer a method to
   * the field.
   */
  public static String getColoumnPostId() {
    return COLOUMN_POST_ID;
  }

  public static String getColumnGroupId() {
    return COLUMN_GROUP_ID;
  }
}
