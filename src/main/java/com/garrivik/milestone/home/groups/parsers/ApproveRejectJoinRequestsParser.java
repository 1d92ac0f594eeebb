package com.garrivik.milestone.home.groups.parsers;

import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Parser for parsing approval and rejection of join requests
 */
public final class ApproveRejectJoinRequestsParser extends BaseApiParser implements ApiParser<IFeedGroupService> {

    public final static ApproveRejectJoinRequestsParser INSTANCE = new ApproveRejectJoinRequestsParser();

    private ApproveRejectJoinRequestsParser() {}

    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        Intrinsics.checkNotNull(responseObject);
        String errorResponse = "";
        try {
            if (responseObject.has("p")) {
                String apiPath = responseObject.getString("p");
                if (StringsKt.startsWith(apiPath,
                        "/admin/add/gatedgroup/users", true)
                        || StringsKt.startsWith(apiPath,
                        "/admin/reject/gatedgroup/users", true)) {
                    errorResponse = JsonParseUtils.getErrorMsg(responseObject);
                    Intrinsics.checkNotNull(service);
                    service.handleApproveRejectJoinRequests(null, errorResponse,
                            apiPath);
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
                if ((StringsKt.startsWith(apiPath,
                        "/admin/add/gatedgroup/users", true)
                        || StringsKt.startsWith(apiPath,
                        "/admin/reject/gatedgroup/users", true))
                        && responseObject.has("result")) {
                    JSONObject result = responseObject.getJSONObject("result");
                    final Type type = new ApproveRejectResponseType().getType();
                    ApproveRejectResponse response = getGson().fromJson(result.toString(), type);
                    service.handleApproveRejectJoinRequests(response, null, apiPath);
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        return null;
    }

}
