package com.garrivik.milestone.home.groups.parsers;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.home.groups.models.PendingApprovalMembersResponse;

/**
 * Type token used to deserialize a PendingApprovalMembersResponse with Gson
 */
public final class PendingApprovalMembersResponseType extends TypeToken<PendingApprovalMembersResponse> {
    PendingApprovalMembersResponseType() {
    }
}
