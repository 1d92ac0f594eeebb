/*
 * Caches one post's JSON in the PostInfo table with its spot, group and feed-type values, plus a
 * sync flag and a custom-targeting flag. The post id column is unique with REPLACE, so saving a
 * second row for the same id replaces the first. Apart from the extra customTargeted column, it
 * has the same fields and accessors as OriginalPostInfo.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(
    name = "PostInfo"
)
public class PostInfo extends Model {

  /**
   * Column-name constants matching the annotations below, so queries can name the post, group and
   * sync columns through them.
   */
  public static final String COLOUMN_POST_ID = "_post";
  public static final String COLUMN_GROUP_ID = "groupId";
  public static final String COLUMN_IS_SYNCED = "isSynced";

  @Column(name = "spotId")
  String spotId = "";

  /**
   * Unique with REPLACE: saving a second row with a stored postId deletes the old row and keeps
   * the new one.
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
   * Has no getter or setter, so only the seven-argument constructor or a row load sets it, and
   * toString does not include it.
   */
  @Column(name = "customTargeted")
  boolean customTargeted;

  /**
   * ActiveAndroid creates loaded rows through this constructor; both flags start false and the
   * strings empty.
   */
  public PostInfo() {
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

  public PostInfo(String spotId, String postId, String groupId, String feedType, String postInfoJson,
      boolean isSynced, boolean customTargeted) {
    this.spotId = spotId;
    this.postId = postId;
    this.groupId = groupId;
    this.feedType = feedType;
    this.postInfoJson = postInfoJson;
    this.isSynced = isSynced;
    this.customTargeted = customTargeted;
  }

  /**
   * Static accessors that return the column-name constants.
   */
  public static String getColoumnPostId() {
    return COLOUMN_POST_ID;
  }

  public static String getColumnGroupId() {
    return COLUMN_GROUP_ID;
  }
}
