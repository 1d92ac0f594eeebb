/*
 * Holds one queued request as a row of the OfflineRequest table, which ActiveAndroid manages: a
 * payload string, its type and identifiers, a creation time and optional parent, channel, path and
 * post values. Every setter except set_post returns the same object, so a caller can build a row
 * in one chained expression and then save it through the inherited Model methods. When two rows
 * share a requestResponseId, the table keeps only the one saved last.
 */
package com.garrivik.milestone.core.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(
    name = "OfflineRequest"
)
public class OfflineRequest extends Model {
  public static final String REQUEST_RESPONSE_ID = "requestResponseId";
  public static final String REQUEST_ID = "requestId";
  public static final String REQUEST_TYPE = "requestType";
  public static final String POST_ID = "_post";
  public static final String CREATED_TIME = "createdTime";

  /**
   * Unique with REPLACE: saving a second row whose requestResponseId matches a stored one makes
   * SQLite delete the old row and keep the new one, instead of the insert failing.
   */
  @Column(
      name = REQUEST_RESPONSE_ID,
      onUniqueConflict = Column.ConflictAction.REPLACE,
      unique = true
  )
  String requestResponseId;
  @Column(name = REQUEST_ID)
  String requestId;

  @Column(name = "request")
  String request;

  @Column(name = REQUEST_TYPE)
  String requestType;

  /**
   * Starts at 0 and stays 0 unless setCreatedTime is called; the three-argument constructor does
   * not set it.
   */
  @Column(name = CREATED_TIME)
  long createdTime = 0;

  @Column(name = "parentIdToExecuteFirst")
  String parentIdToExecuteFirst;

  @Column(name = "_channel")
  String _channel;

  @Column(name = "path")
  String path;

  @Column(name = "_post")
  String _post;

  /**
   * ActiveAndroid builds objects for the rows it loads through this no-argument constructor, then
   * fills in the columns.
   */
  public OfflineRequest() {
  }

  public long getCreatedTime() {
    return createdTime;
  }

  public String getParentIdToExecuteFirst() {
    return parentIdToExecuteFirst;
  }

  public String getPath() {
    return path;
  }

  public String getReqeustResponseId() {
    return requestResponseId;
  }

  public String getRequest() {
    return request;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getRequestType() {
    return requestType;
  }

  public String get_channel() {
    return _channel;
  }

  public String get_post() {
    return _post;
  }

  public OfflineRequest setCreatedTime(long createdTime) {
    this.createdTime = createdTime;
    return this;
  }

  public OfflineRequest setParentIdToExecuteFirst(String parentIdToExecuteFirst) {
    this.parentIdToExecuteFirst = parentIdToExecuteFirst;
    return this;
  }

  public OfflineRequest setPath(String path) {
    this.path = path;
    return this;
  }

  public OfflineRequest setReqeustResponseId(String requestResponseId) {
    this.requestResponseId = requestResponseId;
    return this;
  }

  public OfflineRequest setRequest(String request) {
    this.request = request;
    return this;
  }

  public OfflineRequest setRequestId(String requestId) {
    this.requestId = requestId;
    return this;
  }

  public OfflineRequest setRequestType(String requestType) {
    this.requestType = requestType;
    return this;
  }

  public OfflineRequest set_channel(String _channel) {
    this._channel = _channel;
    return this;
  }

  /**
   * Unlike the other setters this one returns nothing, so it cannot sit inside a chain of setter
   * calls.
   */
  public void set_post(String _post) {
    this._post = _post;
  }

  @Override
  public String toString() {
    return "OfflineRequest{"
        + "reqeustResponseId='"
        + requestResponseId
        + '\''
        + ", requestId='"
        + requestId
        + '\''
        + ", request='"
        + request
        + '\''
        + ", requestType='"
        + requestType
        + '\''
        + ", createdTime="
        + createdTime
        + ", parentIdToExecuteFirst='"
        + parentIdToExecuteFirst
        + '\''
        + ", _channel='"
        + _channel
        + '\''
        + ", path='"
        + path
        + '\''
        + ", _post='"
        + _post
        + '\''
        + '}';
  }

  /**
   * Sets only the id, payload and type, so requestResponseId stays null and createdTime stays 0
   * until the setters run; SQLite does not count null values as duplicates under the unique rule,
   * so several such rows can be stored side by side.
   */
  public OfflineRequest(String requestId, String request, String requestType) {
    this.requestId = requestId;
    this.request = request;
    this.requestType = requestType;

  }
}
