/*
 * Caches one spot's JSON text in the SpotInfo table, keyed by spot id; a later save with the same
 * spot id replaces the stored row.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.garrivik.milestone.utils.LogField;

@Table(name = "SpotInfo")
public class SpotInfo extends Model {

  public static final String COLUMN_SPOT_ID = "spotId";

  @LogField
  @Column(name = COLUMN_SPOT_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  String spotId = "";

  @Column(name = "spotInfoJson")
  String spotInfoJson = "";

  public SpotInfo() {
  }

  public String getSpotId() {
    return spotId;
  }

  public String getSpotInfoJson() {
    return spotInfoJson;
  }

  public void setSpotId(String spotId) {
    this.spotId = spotId;
  }

  public void setSpotInfoJson(String spotInfoJson) {
    this.spotInfoJson = spotInfoJson;
  }

  @Override
  public String toString() {
    return "SpotInfo{"
        + "spotId='"
        + spotId
        + '\''
        + ", spotInfoJson='"
        + spotInfoJson
        + '\''
        + '}';
  }

  /**
   * Performs no null checks. SQLite does not treat a null spotId as a duplicate under the unique
   * rule, so rows with a null spotId pile up instead of replacing each other.
   */
  public SpotInfo(String spotId, String spotInfoJson) {
    this.spotId = spotId;
    this.spotInfoJson = spotInfoJson;

  }
}
