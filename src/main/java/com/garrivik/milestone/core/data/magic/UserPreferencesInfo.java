/*
 * Stores one spot's preferences JSON in the UserPreferencesInfo table, keyed by spot id, so a
 * later save for the same spot replaces the earlier row. Unlike CommentInfo, its fields have no
 * defaults and nothing checks for null, so both values are null until they are set.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Table(name = "UserPreferencesInfo")
public final class UserPreferencesInfo extends Model {

  /**
   * Companion has no fields or methods; this static instance is its only use here.
   */
  public static final Companion Companion = new Companion(null);

  public static final String COLUMN_SPOT_ID = "spotId";

  @Column(name = COLUMN_SPOT_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  private String spotId;

  /**
   * The Java field is preferencesJson but its column is named preferences, so queries must use the
   * column name.
   */
  @Column(name = "preferences")
  private String preferencesJson;

  /**
   * Calls the no-argument constructor first, which sets nothing, and then assigns both fields as
   * given, nulls included.
   */
  public UserPreferencesInfo(final String spotId, final String preferencesJson) {
    this();
    this.spotId = spotId;
    this.preferencesJson = preferencesJson;
  }

  public UserPreferencesInfo() {
  }

  /**
   * @return preferencesJson.
   */
  public final String getPreferencesJson() {
    return this.preferencesJson;
  }

  /**
   * @return spotId.
   */
  public final String getSpotId() {
    return this.spotId;
  }

  /**
   * @param preferencesJson set preferencesJson.
   */
  public final void setPreferencesJson(String preferencesJson) {
    this.preferencesJson = preferencesJson;
  }

  /**
   * @param spotId set spotId.
   */
  public final void setSpotId(String spotId) {
    this.spotId = spotId;
  }

  @Override
  public String toString() {
    return "UserPreferencesInfo(spotId="
        + this.spotId
        + ", preferencesJson="
        + this.preferencesJson
        + ")";
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
