/*
 * Gson model for a reply whose "result" object carries a token string and a type string, mapped by
 * the nested Result class on top of the BaseResponse fields.
 */
package com.garrivik.milestone.native_auth.createspot.network.models.response;

import com.garrivik.milestone.models.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public final class AdminVerifyResponse extends BaseResponse {

    @SerializedName("result")
    private Result result;

    public final Result getResult() {
        return this.result;
    }

    public final void setResult(Result result) {
        this.result = result;
    }

    public final class Result {
        @SerializedName("token")
        private String token;

        /**
         * The JSON key is "unType", not "type", so a reply that uses any other key leaves this
         * field null after parsing.
         */
        @SerializedName("unType")
        private String type;

        public final String getToken() {
            return this.token;
        }

        public final String getType() {
            return this.type;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
