/*
 * Jackson-mapped record of a user that skips unknown JSON keys. It holds id, name, status, model
 * name and last active channel, joinedOn and lastFoundOn as Double, a Long point count, and two
 * maps from String keys to Long values. It implements Parcelable, but only the eight scalar fields
 * are written to and read from a parcel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Parcelable {

    private String id;
    private Double joinedOn;
    private String lastActiveChannel;
    private Double lastFoundOn;
    private String name;
    private Long points;
    private String status;
    private String modelName;
    /**
     * checkins and scores are left out of writeToParcel, so a User rebuilt from a parcel has both
     * maps null.
     */
    private Map<String, Long> checkins;

    private Map<String, Long> scores;

    public User() {
    }

    public Map<String, Long> getCheckins() {
        return checkins;
    }

    public String getId() {
        return id;
    }

    public Double getJoinedOn() {
        return joinedOn;
    }

    public String getLastActiveChannel() {
        return lastActiveChannel;
    }

    public Double getLastFoundOn() {
        return lastFoundOn;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public Long getPoints() {
        return points;
    }

    public Map<String, Long> getScores() {
        return scores;
    }

    public String getStatus() {
        return status;
    }

    public void setCheckins(Map<String, Long> checkins) {
        this.checkins = checkins;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinedOn(Double joinedOn) {
        this.joinedOn = joinedOn;
    }

    public void setLastActiveChannel(String lastActiveChannel) {
        this.lastActiveChannel = lastActiveChannel;
    }

    public void setLastFoundOn(Double lastFoundOn) {
        this.lastFoundOn = lastFoundOn;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public void setScores(Map<String, Long> scores) {
        this.scores = scores;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Boxed fields go through writeValue, which records a type tag and handles null, while the
     * strings use writeString; the order here must match the Parcel constructor.
     */
    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeValue(this.joinedOn);
        dest.writeString(this.lastActiveChannel);
        dest.writeValue(this.lastFoundOn);
        dest.writeString(this.name);
        dest.writeValue(this.points);
        dest.writeString(this.status);
        dest.writeString(this.modelName);
    }

    /**
     * Reads the values in the order writeToParcel wrote them; readValue returns null where a null
     * was written, and the casts match the Double and Long types that were written.
     */
    protected User(final Parcel in) {
        this.id = in.readString();
        this.joinedOn = (Double) in.readValue(Double.class.getClassLoader());
        this.lastActiveChannel = in.readString();
        this.lastFoundOn = (Double) in.readValue(Double.class.getClassLoader());
        this.name = in.readString();
        this.points = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readString();
        this.modelName = in.readString();
    }

    /**
     * Android locates this static field by name to create User objects and arrays from a parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override public User createFromParcel(final Parcel source) {
            return new User(source);
        }

        @Override public User[] newArray(final int size) {
            return new User[size];
        }
    };
}
