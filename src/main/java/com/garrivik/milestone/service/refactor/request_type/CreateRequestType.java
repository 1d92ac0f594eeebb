/*
 * Handles stored requests of type "CREATE" at priority 2, which runs after BOOTUP and GET.
 * Registration and the singleton work the same way as in the other handlers.
 */
package com.garrivik.milestone.service.refactor.request_type;

import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONObject;

public class CreateRequestType extends BaseRequestType {

    static final int PRIORITY = 2;
    static final String TYPE = "CREATE";
    private static volatile CreateRequestType mInstance;

    private CreateRequestType() {
        mapRequestPriorityWithType(PRIORITY, TYPE);
        mapRequestTypeWithService(TYPE, this);
    }

    public static CreateRequestType getInstance() {
        if (mInstance == null) {
            synchronized (CreateRequestType.class) {
                if (mInstance == null) {
                    mInstance = new CreateRequestType();
                }
            }
        }
        return mInstance;
    }


    @Override
    public List executePendingRequests() {
        return executeRequestsByType(TYPE);
    }


    @Override
    void handleReqeust(JSONObject request, OfflineRequest offlineRequest) {
        try {
            // "parentIdToExecuteFirst" is read from the nested "d" object, not from the top level.
            // If a stored request with that requestId still exists, this one is skipped for this
            // run, so the parent goes out first.
            JSONObject data = request.getJSONObject("d");
            if (isParentRequestPresentInQueue(data)) {
                return;
            }
            checkVariablesBeforeSendingRequest(request, offlineRequest);
        }catch (Exception ex){
            SCLogsManager.getSCLogger().logWarn(ex);
        }

    }


    public int getPRIORITY() {
        return PRIORITY;
    }

    public String getTYPE() {
        return TYPE;
    }
}
