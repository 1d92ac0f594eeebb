/*
 * Handles stored requests of type "GET" at priority 1. A GET is let through only while its stored
 * JSON lacks the is_request_already_handled flag. The flag is added and saved on the pass that
 * sends the request, so later passes skip the record for as long as it stays stored.
 */
package com.garrivik.milestone.service.refactor.request_type;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRequestType extends BaseRequestType {

    static final int PRIORITY = 1;
    static final String TYPE = "GET";
    private static volatile GetRequestType mInstance;
    final String IS_REQUEST_ALREADY_HANDLED = "is_request_already_handled";

    private GetRequestType() {
        mapRequestPriorityWithType(PRIORITY, TYPE);
        mapRequestTypeWithService(TYPE, this);
    }

    public static GetRequestType getInstance() {
        if (mInstance == null) {
            synchronized (GetRequestType.class) {
                if (mInstance == null) {
                    mInstance = new GetRequestType();
                }
            }
        }
        return mInstance;
    }

    /**
     * Marks the JSON in place as a side effect. It returns true only when the flag was absent, and
     * false for null or already-marked JSON.
     */
    private boolean shouldSendGetReqeust(JSONObject jsonObject) {

        try {
            if (jsonObject != null && !jsonObject.has(IS_REQUEST_ALREADY_HANDLED)) {
                jsonObject.put(IS_REQUEST_ALREADY_HANDLED, true);
                return true;
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return false;
    }

    @Override
    public List executePendingRequests() {
        return executeRequestsByType(TYPE);
    }

    @Override
    void handleReqeust(JSONObject request, OfflineRequest offlineRequest) {
        if (shouldSendRequest(offlineRequest.getCreatedTime()) && shouldSendGetReqeust(request)) {
            // The mark is taken only when the timeout check lets the request go this run. A
            // request still inside its 30-second window is left unmarked for a later run.
            offlineRequest.setRequest(request.toString());
            // Saves the flagged JSON before the send path runs. checkVariablesBeforeSendingRequest
            // then saves it again with retry + 1 and a fresh createdTime; for example, createdTime
            // 0 passes both checks and retry goes from 0 to 1.
            OfflineRequestUtil.getInstance().storeOfflineRequest(offlineRequest);
            checkVariablesBeforeSendingRequest(request, offlineRequest);
        }


    }


    public int getPRIORITY() {
        return PRIORITY;
    }

    public String getTYPE() {
        return TYPE;
    }
}
