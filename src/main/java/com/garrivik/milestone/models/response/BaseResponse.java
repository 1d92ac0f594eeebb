/*
 * Wraps the success flag and error object of a reply, which Gson reads from the JSON keys success
 * and error; the accessors are final, so subclasses inherit them unchanged.
 */
package com.garrivik.milestone.models.response;

import com.garrivik.milestone.models.SCError;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

  @SerializedName("error")
  private SCError error;

  @SerializedName("success")
  private boolean success;


  public final SCError getError() {
    return error;
  }

  public final boolean getSuccess() {
    return success;
  }

  public final void setError(SCError error) {
    this.error = error;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }
}
