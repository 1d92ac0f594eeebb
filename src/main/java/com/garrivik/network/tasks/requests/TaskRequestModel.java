/*
 * Wraps a request JSON object as a model that allows sending over the socket only: REST is
 * disallowed, its method is TYPE_NONE and the retry count is zero. request() returns the very
 * object passed to the constructor.
 */
package com.garrivik.network.tasks.requests;

import com.garrivik.network.base.interfaces.IBaseRequestModel;
import com.garrivik.network.base.rest.enums.RestMethod;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TaskRequestModel implements IBaseRequestModel {

    private final JSONObject requestObject;

    public TaskRequestModel(final JSONObject requestObject) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        this.requestObject = requestObject;
    }

    @Override
    public final boolean isSocketAllowed() {
        return true;
    }

    @Override
    public final boolean isRestAllowed() {
        return false;
    }

    @Override
    public final RestMethod supportedRestType() {
        return RestMethod.TYPE_NONE;
    }

    @Override
    public final int retryCount() {
        return 0;
    }

    @Override
    public final JSONObject request() {
        return requestObject;
    }

}
