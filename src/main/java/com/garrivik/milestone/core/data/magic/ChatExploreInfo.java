package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row per spot. spotId is unique, so saving a second object with the same spotId replaces the
 * earlier row.
 */
@Table(name = "ChatExploreInfo")
public final class ChatExploreInfo extends Model {

  @Column(name = "spotId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  private String spotId = "";

  @Column(name = "chatExploreInfoJson")
  private String chatExploreInfoJson = "";

  /**
   * Both values pass through Intrinsics before assignment. The no-argument constructor below
   * is the one ActiveAndroid uses, and it keeps the field defaults.
   */
  public ChatExploreInfo(final String spotId, final String chatExploreInfoJson) {
    Intrinsics.checkNotNullParameter(spotId, "spotId");
    Intrinsics.checkNotNullParameter(chatExploreInfoJson, "chatExploreInfoJson");
    this.spotId = spotId;
    this.chatExploreInfoJson = chatExploreInfoJson;
  }

  public ChatExploreInfo() {
  }

  /**
   * @return chatExploreInfoJson.
   */
  public final String getChatExploreInfoJson() {
    return chatExploreInfoJson;
  }

  /**
   * @return spotId.
   */
  public final String getSpotId() {
    return spotId;
  }

  /**
   * @param chatExploreInfoJson set chatExploreInfoJson.
   */
  public final void setChatExploreInfoJson(String chatExploreInfoJson) {
    Intrinsics.checkNotNullParameter(chatExploreInfoJson, "<set-?>");
    this.chatExploreInfoJson = chatExploreInfoJson;
  }

  /**
   * @param spotId set spotId.
   */
  public final void setSpotId(String spotId) {
    Intrinsics.checkNotNullParameter(spotId, "<set-?>");
    this.spotId = spotId;
  }
}
