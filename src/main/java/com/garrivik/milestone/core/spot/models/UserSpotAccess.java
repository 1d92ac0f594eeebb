/*
 * ActiveAndroid entity holding one row per spot, keyed by spotId, with the spot's token and the
 * user's points.
 */
package com.garrivik.milestone.core.spot.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Entity storing a spot's token and user points.
 */

@Table(name = "UserSpotAccess")
public class UserSpotAccess extends Model {

    public static final String SPOT_ID = "spotId";

    /**
     * Unique with REPLACE on conflict, so saving a second entity for the same spot deletes the old
     * row and inserts the new one, taking every column from the new entity.
     */
    @Column(name = SPOT_ID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String spotId;

    @Column(name = "token")
    String token;

    @Column(name = "userPoints")
    long userPoints;

    public UserSpotAccess(String spotId, String token) {
        this.spotId = spotId;
        this.token = token;
    }
    /**
     * Leaves token null; under the REPLACE rule above, saving an entity built here stores a null
     * token for that spot.
     */
    public UserSpotAccess(String spotId, long userPoints) {
        this.spotId = spotId;
        this.userPoints = userPoints;
    }

    /**
     * Needed by ActiveAndroid to create instances when it loads rows from the table.
     */
    public UserSpotAccess() {

    }

    public String getSpotId() {
        return spotId;
    }

    public String getToken() {
        return token;
    }

    public long getUserPoints() {
        return userPoints;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserPoints(long userPoints) {
        this.userPoints = userPoints;
    }

    @Override
    public String toString() {
        return "UserSpotAccess{" +
                "spotId='" + spotId + '\'' +
                ", token='" + token + '\'' +
                ", userPoints='" + userPoints + '\'' +
                '}';
    }
}
