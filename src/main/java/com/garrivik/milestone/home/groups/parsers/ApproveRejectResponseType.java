package com.garrivik.milestone.home.groups.parsers;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;

/**
 * Type token used to deserialize an ApproveRejectResponse with Gson
 */
public final class ApproveRejectResponseType extends TypeToken<ApproveRejectResponse> {
    ApproveRejectResponseType() {
    }
}
