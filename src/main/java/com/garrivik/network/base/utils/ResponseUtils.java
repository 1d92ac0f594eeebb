/*
 * Reads fields from a JSON response object: the success flag, the trimmed "p" path and "i" id, and
 * the code and message of a nested "error" object. Missing keys fall back to false, an empty
 * string or zero; isSuccess and getRequestResponseId also accept a null object, while the other
 * readers reject it through Kotlin's null check.
 */
package com.garrivik.network.base.utils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ResponseUtils {

    public static final ResponseUtils INSTANCE = new ResponseUtils();

    private ResponseUtils() {
    }

    public final boolean isSuccess(final JSONObject responseObject) {
        return responseObject != null ? responseObject.optBoolean("success", false) : false;
    }

    public final String getApiPath(final JSONObject responseObject) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        return responseObject.optString("p", "").trim();
    }

    public final String getRequestResponseId(final JSONObject responseObject) {
        if (responseObject != null) {
            final String requestResponseIdValue = responseObject.optString("i", "");
            return requestResponseIdValue != null ? requestResponseIdValue.trim() : "";
        } else {
            return "";
        }
    }

    public final int getErrorCode(final JSONObject responseObject) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        // Zero is returned both when there is no error object and when it has no integer code, so
        // callers cannot tell these apart.
        int errorCode = 0;
        if (responseObject.optJSONObject("error") != null) {
            errorCode = responseObject.optJSONObject("error").optInt("code", 0);
        }
        return errorCode;
    }

    public final String getErrorMessage(final JSONObject responseObject) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        String errorMessage = "";
        if (responseObject.optJSONObject("error") != null) {
            String errorMsg = responseObject.optJSONObject("error").optString("msg", "");
            if (errorMsg != null) errorMessage = errorMsg;
        }
        return errorMessage;
    }

    public final String getSpecificErrorMessage(JSONObject responseObject) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        String specificErrorMessage = null;
        if (responseObject.optJSONObject("error") != null) {
            final String errorCode = responseObject.optJSONObject("error")
                    .optString("code");
            if (errorCode != null) {
                if (errorCode.length() > 0) {
                    // Only string-prefixed codes select a message: a code of "P_12" yields the msg
                    // value, while a numeric 500 reads as "500" and leaves the result null, unlike
                    // getErrorMessage, which falls back to an empty string.
                    if (errorCode.startsWith("P_") || errorCode.startsWith("I_")) {
                        specificErrorMessage = getErrorMessage(responseObject);
                    }
                }
            }
        }
        return specificErrorMessage;
    }

}
