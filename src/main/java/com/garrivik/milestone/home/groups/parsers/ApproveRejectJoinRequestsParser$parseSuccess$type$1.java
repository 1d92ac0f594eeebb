package com.garrivik.milestone.home.groups.parsers;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;

/**
 * Type token used to deserialize an ApproveRejectResponse with Gson
 */
public final class ApproveRejectJoinRequestsParser$parseSuccess$type$1 extends TypeToken<ApproveRejectResponse> {
    ApproveRejectJoinRequestsParser$parseSuccess$type$1() {
    }
}
