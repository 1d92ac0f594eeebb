package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row per spot. spotId is unique, so saving a second object with the same spotId replaces the
 * earlier row.
 */
@Table(name = "ChatJoinedInfo")
public final class ChatJoinedInfo extends Model {

  @Column(name = "spotId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  private String spotId = "";

  @Column(name = "chatJoinedInfoJson")
  private String chatJoinedInfoJson = "";

  /**
   * Both values pass through Intrinsics before assignment. The no-argument constructor below
   * is the one ActiveAndroid uses, and it keeps the field defaults.
   */
  public ChatJoinedInfo(final String spotId, final String chatJoinedInfoJson) {
    Intrinsics.checkNotNullParameter(spotId, "spotId");
    Intrinsics.checkNotNullParameter(chatJoinedInfoJson, "chatJoinedInfoJson");
    this.spotId = spotId;
    this.chatJoinedInfoJson = chatJoinedInfoJson;
  }

  public ChatJoinedInfo() {
  }

  /**
   * @return chatJoinedInfoJson.
   */
  public final String getChatJoinedInfoJson() {
    return chatJoinedInfoJson;
  }

  /**
   * @return spotId
   */
  public final String getSpotId() {
    return spotId;
  }

  /**
   * @param chatJoinedInfoJson set chatJoinedInfoJson
   */
  public final void setChatJoinedInfoJson(String chatJoinedInfoJson) {
    Intrinsics.checkNotNullParameter(chatJoinedInfoJson, "<set-?>");
    this.chatJoinedInfoJson = chatJoinedInfoJson;
  }

  /**
   * @param spotId set spotId.
   */
  public final void setSpotId(String spotId) {
    Intrinsics.checkNotNullParameter(spotId, "<set-?>");
    this.spotId = spotId;
  }
}
