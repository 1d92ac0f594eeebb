/*
 * Caches one group as a GroupDataInfo row and can also pass between Android components as a
 * Parcelable. It keeps the group's JSON text with its spot and group ids, a last-access date and
 * two flags. The group id is the unique key, so a later save with the same id replaces the row.
 * writeToParcel and the Parcel constructor must handle the six values in the same order, with the
 * date sent as epoch milliseconds, and CREATOR is the entry point Android uses to rebuild an
 * object from a parcel.
 */
package com.garrivik.milestone.core.data.magic;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(
    name = "GroupDataInfo"
)
public class GroupDataInfo extends Model implements Parcelable {

  /**
   * Column-name constants for queries; each one equals the name in its matching annotation below.
   */
  public static final String COLOUMN_GROUP_ID = "_group";
  public static final String COLOUMN_IS_MEMBER = "isMember";
  public static final String COLOUMN_LIST_IN_ACTIVITY_FEED = "listInActivityFeed";
  public static final String COLOUMN_LAST_ACCESSED = "lastAccessedAt";

  /**
   * Android looks up this static CREATOR field to unparcel an object: createFromParcel forwards to
   * the protected Parcel constructor, and newArray returns an array of the given size filled with
   * nulls.
   */
  public static final Parcelable.Creator<GroupDataInfo> CREATOR =
      new Parcelable.Creator<GroupDataInfo>() {
        @Override
        public GroupDataInfo createFromParcel(Parcel source) {
          return new GroupDataInfo(source);
        }

        @Override
        public GroupDataInfo[] newArray(int size) {
          return new GroupDataInfo[size];
        }
      };

  @Column(name = "spotId")
  String spotId = "";

  @Column(name = COLOUMN_LAST_ACCESSED)
  Date lastAccessedAt;

  /**
   * Unique with REPLACE on the _group column: saving another row with the same groupId replaces
   * the stored one.
   */
  @Column(name = COLOUMN_GROUP_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  String groupId = "";

  @Column(name = "groupInfoJson")
  String groupInfoJson = "";

  @Column(name = COLOUMN_IS_MEMBER)
  boolean isMember;

  /**
   * Has no getter or setter here, so it is set only through a constructor, a parcel or a row load.
   */
  @Column(name = COLOUMN_LIST_IN_ACTIVITY_FEED)
  boolean listInActivityFeed;

  /**
   * Leaves lastAccessedAt null; the six-argument constructor below also takes the date.
   */
  public GroupDataInfo(String spotId, String groupId, String groupInfoJson, boolean isMember,
      boolean listInActivityFeed) {
    this.spotId = spotId;
    this.groupId = groupId;
    this.groupInfoJson = groupInfoJson;
    this.isMember = isMember;
    this.listInActivityFeed = listInActivityFeed;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupInfoJson() {
    return groupInfoJson;
  }

  public Date getLastAccessedAt() {
    return lastAccessedAt;
  }

  public String getSpotId() {
    return spotId;
  }

  public boolean isMember() {
    return isMember;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setGroupInfoJson(String groupInfoJson) {
    this.groupInfoJson = groupInfoJson;
  }

  public void setLastAccessedAt(Date lastAccessedAt) {
    this.lastAccessedAt = lastAccessedAt;
  }

  public void setMember(boolean member) {
    isMember = member;
  }

  public void setSpotId(String spotId) {
    this.spotId = spotId;
  }

  @Override
  public String toString() {
    return "GroupDataInfo{"
        + "spotId='"
        + spotId
        + '\''
        + ", lastAccessedAt="
        + lastAccessedAt
        + ", groupId='"
        + groupId
        + '\''
        + ", groupInfoJson='"
        + groupInfoJson
        + '\''
        + ", isMember="
        + isMember
        + ", listInActivityFeed="
        + listInActivityFeed
        + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.spotId);
    // A null date is written as -1, which the reader turns back into null; a Date whose time is
    // exactly -1 also reads back as null.
    dest.writeLong(this.lastAccessedAt != null ? this.lastAccessedAt.getTime() : -1);
    dest.writeString(this.groupId);
    dest.writeString(this.groupInfoJson);
    // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
    // nonzero byte as true.
    dest.writeByte(this.isMember ? (byte) 1 : (byte) 0);
    dest.writeByte(this.listInActivityFeed ? (byte) 1 : (byte) 0);
  }

  public GroupDataInfo(String spotId, Date lastAccessedAt, String groupId, String groupInfoJson,
      boolean isMember, boolean listInActivityFeed) {
    this.spotId = spotId;
    this.lastAccessedAt = lastAccessedAt;
    this.groupId = groupId;
    this.groupInfoJson = groupInfoJson;
    this.isMember = isMember;
    this.listInActivityFeed = listInActivityFeed;
  }

  public GroupDataInfo() {
  }

  /**
   * Reads in the same order writeToParcel writes: spot id, date millis, group id, JSON, then the
   * two flag bytes. Changing the order on either side would shift every later value.
   */
  protected GroupDataInfo(Parcel in) {
    this.spotId = in.readString();
    long tmpLastAccessedAt = in.readLong();
    // Example: a value of -1 gives null, and any other value, such as 5000, becomes new
    // Date(5000).
    this.lastAccessedAt = tmpLastAccessedAt == -1 ? null : new Date(tmpLastAccessedAt);
    this.groupId = in.readString();
    this.groupInfoJson = in.readString();
    this.isMember = in.readByte() != 0;
    this.listInActivityFeed = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel carries no file descriptors or other special objects.
    return 0;
  }
}
