/*
 * Gson request body for saving logo and cover images: each field maps to the JSON key in its
 * SerializedName, and plain getters and setters read and write the fields with no checks.
 */
package com.garrivik.milestone;

import com.google.gson.annotations.SerializedName;

//Save logo cover images
public final class SaveLogoCoverRequest {
  @SerializedName("name")
  private String name;
  @SerializedName("image")
  private String image;
  @SerializedName("logo")
  private String logo;
  @SerializedName("ownerId")
  private String ownerId;
  /**
   * _owner, _channel and _user are JSON keys separate from ownerId and the other plain names, so
   * setting one never fills another.
   */
  @SerializedName("_owner")
  private String _owner;
  /**
   * Sent inside the body under the key token, alongside the other fields, whenever it is set.
   */
  @SerializedName("token")
  private String token;
  @SerializedName("_channel")
  private String _channel;
  @SerializedName("_user")
  private String _user;

  public final String getImage() {
    return this.image;
  }

  public final void setImage(String image) {
    this.image = image;
  }

  public final String getLogo() {
    return this.logo;
  }

  public final void setLogo(String logo) {
    this.logo = logo;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getOwnerId() {
    return this.ownerId;
  }

  public final void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public final String getToken() {
    return this.token;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final String get_channel() {
    return this._channel;
  }

  public final void set_channel(String channel) {
    this._channel = channel;
  }

  public final String get_owner() {
    return this._owner;
  }

  public final void set_owner(String owner) {
    this._owner = owner;
  }

  public final String get_user() {
    return this._user;
  }

  public final void set_user(String user) {
    this._user = user;
  }

}
