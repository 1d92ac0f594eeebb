package com.garrivik.milestone.service.refactor.request_type;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestType implements RequestType {

    IDBOperations idbOperations;


    /**
     * Taken once at construction. The query methods below treat a null handle as an empty queue
     * with no parent.
     */
    public BaseRequestType() {
        idbOperations = DatabaseManager.getOperations();
    }

    /**
     * put request type and its priority
     *
     * @param priority
     * @param type
     */
    public static void mapRequestPriorityWithType(Integer priority, String type) {
        // The first type registered for a priority wins. A second type with the same priority is
        // never executed.
        if (RequestType.priorityTypeMap.containsKey(priority)) {
            return;
        }
        RequestType.priorityTypeMap.put(priority, type);
    }

    /**
     * map RequestType with its serive
     *
     * @param type
     * @param serviceClass
     */
    public static void mapRequestTypeWithService(String type, RequestType serviceClass) {
        // The first service registered for a type wins; later instances are ignored.
        if (RequestType.typeServiceMap.containsKey(type)) {
            return;
        }
        RequestType.typeServiceMap.put(type, serviceClass);
    }

    /**
     * this function is used to check if requests should be sent or not. a request is sent
     * if it was never sent before or if its last attempt has timed out
     * and this function is also used to increase the retry of every request
     *
     * @param reqJson
     * @param offlineRequest
     */
    public void checkVariablesBeforeSendingRequest(JSONObject reqJson, OfflineRequest offlineRequest) {
        try {

            // createdTime doubles as the last-attempt time. It is reset below, so the next pass
            // within 30 seconds skips this request.
            if (shouldSendRequest(offlineRequest.getCreatedTime())) {
                // A missing or non-integer "retry" throws here, so the request is logged and not
                // sent.
                reqJson.put("retry", reqJson.getInt("retry") + 1);
                offlineRequest.setRequest(reqJson.toString());
                offlineRequest.setCreatedTime(GarriVikUtils.getCurrentTimeInSeconds());

                // The request is stored and sent only if its row still exists, so a row removed
                // meanwhile is not written back.
                if (OfflineRequestUtil.getInstance().getOfflineReqeustByRequestResponseId(offlineRequest.getReqeustResponseId()) != null) {
                    OfflineRequestUtil.getInstance().storeOfflineRequest(offlineRequest);
                    sendRequest(reqJson);
                }
            }

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * this function used will execute pending requests
     *
     * @param type
     */
    public List executeRequestsByType(String type) {
        SCLogsManager.getSCLogger().logDebug("Executing for type " + type);
        // Rows come oldest first by createdTime.
        List offlineRequestList = this.getRequestsQueueFromDbForType(type);
        if ((offlineRequestList != null) && (!offlineRequestList.isEmpty())) {

            try {
                int size = offlineRequestList.size();
                Logger.d(" offlineRequestList is " + offlineRequestList.size());
                SCLogsManager.getSCLogger().logDebug(" offlineRequestList is " + offlineRequestList.size());
                // One unparseable request stops the rest of this batch, but the list is still
                // returned.
                for (int i = 0; i < size; i++) {
                    JSONObject request = new JSONObject(((OfflineRequest) offlineRequestList.get(i)).getRequest());
                    SCLogsManager.getSCLogger().logDebug(" offlineRequestList id and path " + ((OfflineRequest) offlineRequestList.get(i)).getId() + " " + ((OfflineRequest) offlineRequestList.get(i)).getPath());
                    handleReqeust(request, (OfflineRequest) offlineRequestList.get(i));
                }
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
            return offlineRequestList;

        } else {
            Logger.d("offlineRequestList is null" + offlineRequestList);
            SCLogsManager.getSCLogger().logDebug("offlineRequestList is null" + offlineRequestList);
        }
        // Null means nothing was queued for this type.
        return null;
    }

    abstract void handleReqeust(JSONObject request, OfflineRequest offlineRequest);

    public IDBOperations getIdbOperations() {
        return idbOperations;
    }

    /**
     * Both values are in seconds.
     */
    public long getRequestTimeDiff(long requestTime) {
        return GarriVikUtils.getCurrentTimeInSeconds() - requestTime;
    }

    /**
     * fetched all the requests from db of similar type
     *
     * @param type
     * @return List<OfflineRequest> - all requests of similar type in ascending order
     */
    public List<OfflineRequest> getRequestsQueueFromDbForType(String type) {
        if (idbOperations != null) {
            return idbOperations.getAllOrderByAsc(OfflineRequest.class, "requestType", type, "createdTime");
        }
        return null;
    }

    /**
     * reads the path of request; the queue is not checked yet
     *
     * @param request
     * @return always false
     */
    public boolean isApiPathAlreadyInQueue(JSONObject request) {
        try {
            request.getString("p");
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isParentRequestPresentInQueue(JSONObject request) {
        try {
            // A request without "parentIdToExecuteFirst" has no dependency.
            if (request != null && request.has("parentIdToExecuteFirst")) {
                String parentRequestid = request.getString("parentIdToExecuteFirst");
                return isParentRequestPresentInQueue(parentRequestid);
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return false;
    }

    public boolean isParentRequestPresentInQueue(String parentRequestid) {
        if (parentRequestid != null && !parentRequestid.isEmpty()) {
            if (idbOperations != null) {
                // The parent counts as pending while any offline row has its requestId.
                OfflineRequest offlineRequestParent = (OfflineRequest) idbOperations.select(OfflineRequest.class, "requestId", parentRequestid);
                if (offlineRequestParent != null) return true;
            }
        }
        return false;
    }

    public boolean isRequestTimeOut(long requestTime) {
        // Example: created at 1000, now 1029 gives 29, not timed out; now 1030 gives 30, so it is
        // resent.
        return getRequestTimeDiff(requestTime) >= 30L;
    }

    /**
     * sends request to server using SpotApiService
     *
     * @param request
     */
    protected void sendRequest(JSONObject request) {
        SpotApiService.getInstance().sendRequest(request);
    }

    public boolean shouldSendRequest(long requestTime) {

        // Zero or negative means never attempted, so it is sent at once.
        if (requestTime <= 0)
            return true;
        return isRequestTimeOut(requestTime);

    }

}
