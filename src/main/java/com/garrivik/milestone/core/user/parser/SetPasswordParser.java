/*
 * Turns the set-password response into IUserService callbacks. parseSuccess maps "result" into a
 * SetPasswordResponse and passes it on. parseError passes on the mapped SCError, or a fixed
 * SCError with code 2001 if mapping fails. One shared instance is created on first use through
 * Companion.getInstance, and the static getInstance calls it.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.native_auth.createspot.network.models.response.SetPasswordResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SetPasswordParser
 * - Implementation class of [ApiParser] to parse the set password response
 */
public final class SetPasswordParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Volatile so that a thread which skips the lock still sees a fully built instance.
     */
    private static volatile SetPasswordParser mInstance = null;

    public static final SetPasswordParser getInstance() {
        return Companion.getInstance();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }


        @NonNull
        public final SetPasswordParser getInstance() {
            // Double-checked locking: only a thread that still finds the field null inside the
            // lock creates the instance.
            if (mInstance == null) {
                synchronized (SetPasswordParser.class) {
                    if (mInstance == null)
                        mInstance = new SetPasswordParser();
                }
            }
            SetPasswordParser  setPasswordParserInstance = mInstance;
            Intrinsics.checkNotNull(setPasswordParserInstance);
            return setPasswordParserInstance;
        }
    }

    @Override
    public Object parseError(@NonNull JSONObject responseObject, @NonNull IUserService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            service.onSetPasswordFailure(error);
        } catch (Exception e) {

            SCLogsManager.getSCLogger().logWarn(e);
            // Whatever failed above, the service still gets a failure callback, with code 2001 and
            // a generic message.
            service.onSetPasswordFailure(new SCError(2001, "Some error occurred"));
        }
        return error;
    }


    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) throws JSONException {
        // Nothing catches errors here: a missing "result" throws JSONException to the caller, and
        // onSetPasswordSuccess is never reached.
        final SetPasswordResponse setPasswordResponse = getGson().fromJson(responseObject.getString("result"), SetPasswordResponse.class);
        service.onSetPasswordSuccess(setPasswordResponse);
        // Returns a fixed marker string rather than the parsed response.
        return "Set password response received";
    }
}
