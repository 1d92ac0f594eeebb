/*
 * Caches one chat as a ChatInfo row: its JSON text together with the spot, chat and sender ids, a
 * sync flag and a modification date. The chat id is the unique key, so saving another ChatInfo
 * with the same chat id replaces the earlier row. The fields are plain state, read and written
 * through getters and setters that check nothing.
 */
package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(
    name = "ChatInfo"
)
public class ChatInfo extends Model {

  /**
   * Column-name constants that match the annotations below, for building queries by column.
   */
  public static final String COLOUMN_CHAT_ID = "_chat";
  public static final String COLUMN_SENDERS_ID = "sendersID";
  public static final String COLUMN_IS_SYNCED = "isSynced";
  public static final String COLUMN_MODIFIED_AT = "modifiedAt";

  @Column(name = "spotId")
  String spotId = "";

  /**
   * Unique with REPLACE on the _chat column: a second row with the same chatId replaces the first
   * rather than failing to insert.
   */
  @Column(name = COLOUMN_CHAT_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  String chatId = "";

  @Column(name = COLUMN_SENDERS_ID)
  String sendersID = "";

  @Column(name = "chatInfoJson")
  String chatInfoJson = "";

  @Column(name = COLUMN_IS_SYNCED)
  boolean isSynced;

  /**
   * Null until it is set by the six-argument constructor or by setModifiedAt.
   */
  @Column(name = COLUMN_MODIFIED_AT)
  Date modifiedAt;

  /**
   * ActiveAndroid creates the objects for loaded rows through this constructor; before the columns
   * are filled, the string fields are empty strings, isSynced is false and modifiedAt is null.
   */
  public ChatInfo() {
  }

  public ChatInfo(String spotId, String chatId, String sendersID, String chatInfoJson,
      boolean isSynced, Date modifiedAt) {
    this.spotId = spotId;
    this.chatId = chatId;
    this.sendersID = sendersID;
    this.chatInfoJson = chatInfoJson;
    this.isSynced = isSynced;
    this.modifiedAt = modifiedAt;
  }

  public String getChatId() {
    return chatId;
  }

  public String getChatInfoJson() {
    return chatInfoJson;
  }

  public Date getModifiedAt() {
    return modifiedAt;
  }

  public String getSendersID() {
    return sendersID;
  }

  public String getSpotId() {
    return spotId;
  }

  public boolean isSynced() {
    return isSynced;
  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public void setChatInfoJson(String chatInfoJson) {
    this.chatInfoJson = chatInfoJson;
  }

  public void setModifiedAt(Date modifiedAt) {
    this.modifiedAt = modifiedAt;
  }

  public void setSendersID(String sendersID) {
    this.sendersID = sendersID;
  }

  public void setSpotId(String spotId) {
    this.spotId = spotId;
  }

  public void setSynced(boolean synced) {
    isSynced = synced;
  }

  @Override
  public String toString() {
    return "ChatInfo{"
        + "spotId='"
        + spotId
        + '\''
        + ", chatId='"
        + chatId
        + '\''
        + ", sendersID='"
        + sendersID
        + '\''
        + ", chatInfoJson='"
        + chatInfoJson
        + '\''
        + ", isSynced="
        + isSynced
        + '}';
  }
}
