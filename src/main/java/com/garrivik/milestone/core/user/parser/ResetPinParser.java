/*
 * Turns responses from the PIN reset endpoints into IUserService callbacks, choosing the callback
 * by the request path in the response's "p" field. One shared instance is created on first use
 * through Companion.getInstance, and the static getInstance simply calls it. parseError maps the
 * "error" payload to SCError and reports its message, or a fixed message if mapping fails.
 * parseSuccess reports the "result" message. A path that matches neither endpoint gets no
 * callback.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResetPinParser
 * - Implementation class of [ApiParser] to parse /v1/pin/reset and /v1/pin/reset/update responses
 */
public final class ResetPinParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Set once under the class lock and read without it; volatile makes sure other threads see the
     * fully built instance.
     */
    private static volatile ResetPinParser mInstance = null;

    public static final ResetPinParser getInstance() {
        return Companion.getInstance();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public final ResetPinParser getInstance() {
            // Double-checked: the second null test inside the lock stops two threads that race
            // here from each creating an instance.
            if (mInstance == null) {
                synchronized (ResetPinParser.class) {
                    if (mInstance == null)
                        mInstance = new ResetPinParser();
                }
            }

            ResetPinParser resetPinParser = mInstance;
            Intrinsics.checkNotNull(resetPinParser);
            return resetPinParser;

        }
    }

    @Override
    public Object parseError(@NonNull JSONObject responseObject, @NonNull IUserService service) throws JSONException {
        // Read outside the try, so a response without "p" throws JSONException out of this method
        // instead of reaching the fallback.
        String apiPath = responseObject.getString("p");
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // Matching ignores case, so a path of "/V1/PIN/RESET" still routes to
            // onPinResetLinkFailed below.
            if (apiPath.equalsIgnoreCase("/v1/pin/reset/update")) {
                service.onResetPinFailure(error.getMessage());
            } else if (apiPath.equalsIgnoreCase("/v1/pin/reset")) {
                service.onPinResetLinkFailed(error.getMessage());
            }
        } catch (Exception e) {
            // If mapping fails, for example because "error" is missing, the same path gets a fixed
            // message instead.
            SCLogsManager.getSCLogger().logWarn(e);
            if (apiPath.equalsIgnoreCase("/v1/pin/reset/update")) {
                service.onResetPinFailure("Some error occurred");
            } else if (apiPath.equalsIgnoreCase("/v1/pin/reset")) {
                service.onPinResetLinkFailed("Some error occurred");
            }
        }
        // Null when fromJson threw; otherwise the mapped SCError.
        return error;
    }

    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) throws JSONException {
        // Without "result", no callback runs and "p" is never read, but the response is still
        // returned.
        if (responseObject.has("result")) {
            String apiPath = responseObject.getString("p");
            // A missing "p", "result" or "message" throws JSONException here, and it reaches the
            // caller because nothing catches it.
            String message = responseObject.getJSONObject("result").getString("message");
            if (apiPath.equalsIgnoreCase("/v1/pin/reset/update")) {
                service.onResetPinSuccess(message);
            } else if (apiPath.equalsIgnoreCase("/v1/pin/reset")) {
                service.onPinResetLinkSent(message);
            }
        }
        return responseObject;
    }
}
