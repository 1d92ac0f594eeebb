package com.garrivik.milestone.home.groups.parsers;

import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.home.groups.models.PendingApprovalMembersResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ApprovalMemberListParser extends BaseApiParser implements ApiParser<IFeedGroupService> {

    public final static ApprovalMemberListParser INSTANCE = new ApprovalMemberListParser();

    private ApprovalMemberListParser() {}

    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        Intrinsics.checkNotNull(responseObject);
        String errorResponse = "";
        try {
            if (responseObject.has("p")) {
                String apiPath = responseObject.getString("p");
                if (StringsKt.startsWith(apiPath, "/admin/group/users/waiting/approval", true)
                        || StringsKt.startsWith(apiPath, "/admin/group/users/waiting/approvalcount", true)) {
                    errorResponse = JsonParseUtils.getErrorMsg(responseObject);
                    Intrinsics.checkNotNull(service);
                    service.handlePendingMemberApprovalsError(errorResponse, apiPath);
                }
            }

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return errorResponse;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject,
                               JSONObject responseObject, IFeedGroupService service) {
        if (responseObject.has("p")) {
            try {
                String apiPath = responseObject.getString("p");
                if (StringsKt.startsWith(apiPath, "/admin/group/users/waiting/approvalcount", true)) {
                    if (responseObject.has("result")) {
                        JSONObject resultObject = responseObject.getJSONObject("result");
                        service.handlePendingMemberCount(resultObject.optInt("count", 0));
                    }
                } else if (StringsKt.startsWith(apiPath, "/admin/group/users/waiting/approval", true)) {
                    if (responseObject.has("result")) {
                        JSONObject result = responseObject.getJSONObject("result");
                        final Type type = new PendingApprovalMembersResponseType().getType();
                        PendingApprovalMembersResponse response = getGson().fromJson(result.toString(), type);
                        JSONObject requestData = requestObject.optJSONObject("d");
                        service.handlePendingMemberApprovals(response, apiPath,
                                requestData != null ? requestData.optInt("pageNumber", 0) : 0);
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        return null;
    }

}
