/*
 * Reports the result of the unblock user call to IUserService. On success it calls
 * onUnblockUserSuccess without reading the response body. On error it passes on the server's
 * message and code, or a generic message with code 2001 if the error cannot be mapped. The shared
 * instance is created on first use through Companion.getInstance.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * UnblockUserParser
 * - Implementation class of [ApiParser] to parse the unblock user response
 */
public final class UnblockUserParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Volatile so that the instance set inside the lock is fully visible to threads that read it
     * without locking.
     */
    private static volatile UnblockUserParser mInstance = null;

    public static final UnblockUserParser getInstance() {
        return Companion.getInstance();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }


        @NonNull
        public final UnblockUserParser getInstance() {
            // Checked again inside the lock, so first calls that race here create only one
            // instance.
            if (mInstance == null) {
                synchronized (UnblockUserParser.class) {
                    if (mInstance == null)
                        mInstance = new UnblockUserParser();
                }
            }

            UnblockUserParser unblockUserParser = mInstance;
            Intrinsics.checkNotNull(unblockUserParser);
            return unblockUserParser;

        }
    }

    @Override
    public Object parseError(@NonNull JSONObject responseObject, @NonNull IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onUnblockUserFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {

            SCLogsManager.getSCLogger().logWarn(e);
            // Reached when "error" is missing or cannot be mapped; in that case the caller also
            // gets null back.
            service.onUnblockUserFailure("Some error occurred", 2001);
        }
        return error;
    }


    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) {
        // The response body is ignored; the fixed true result carries no data from it.
        service.onUnblockUserSuccess();
        return true;
    }
}
