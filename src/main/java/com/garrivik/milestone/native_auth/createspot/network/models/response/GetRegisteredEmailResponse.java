/*
 * Gson model for a reply whose "result" object holds a single email string, reached through
 * getResult().getEmail().
 */
package com.garrivik.milestone.native_auth.createspot.network.models.response;

import com.garrivik.milestone.models.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public final class GetRegisteredEmailResponse extends BaseResponse {

    @SerializedName("result")
    private Result result;

    public final Result getResult() {
        return this.result;
    }

    public final void setResult(Result result) {
        this.result = result;
    }

    public final class Result {
        @SerializedName("email")
        private String email;

        /**
         * Callers must check getResult() for null first, because a reply without a "result" key
         * leaves the outer field null.
         */
        public final String getEmail() {
            return this.email;
        }

        public final void setEmail(String email) {
            this.email = email;
        }
    }
}
