package com.garrivik.milestone.core;

import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.service.refactor.request_type.GetRequestType;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle offline requests
 */
public class OfflineRequestUtil {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile OfflineRequestUtil mInstance = null;

    IDBOperations idbOperations = null;

    private OfflineRequestUtil() {
        // The operations object is captured once, on the first getInstance call, and reused for
        // the lifetime of the singleton.
        idbOperations = DatabaseManager.getOperations();
    }

    /**
     * Get single instance of the class
     */
    public static OfflineRequestUtil getInstance() {
        if (mInstance == null) {
            synchronized (OfflineRequestUtil.class) {
                if (mInstance == null) {
                    mInstance = new OfflineRequestUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Delete all stored get requests of the given channel
     * @param channelId
     */
    public void clearAllGetRequests(final String channelId) {
        // The column names pair positionally with the values array: _channel with channelId, and
        // requestType with the GET request type.
        final String columnName[] = {"_channel", "requestType"};

        // The deletion runs on a background thread, so it may not be complete when this method
        // returns.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.deleteAll(OfflineRequest.class, columnName, new String[]{channelId, GetRequestType.getInstance().getTYPE()}));
    }

    /**
     * Create offline request
     *
     * @param dataObj
     * @param requestType
     * @return OfflineReqeust
     */
    public OfflineRequest createOfflineRequest(final JSONObject dataObj, String requestType) {
        // Expected message shape: "d" holds the data object, "i" the request-response id and "p"
        // the path. "i" is read only when "d" is present. Malformed JSON, such as a "d" that is
        // not an object, returns null.
        OfflineRequest offlineRequest = new OfflineRequest();
        try {
            offlineRequest.setRequestType(requestType);
            if (dataObj.has("d")) {
                if (dataObj.has("i"))
                    offlineRequest.setReqeustResponseId(dataObj.getString("i"));
                //set the data request object
                JSONObject dataJsonObject = dataObj.getJSONObject("d");
                // The whole message is stored, not just "d". RequestResponseMatcher later extracts
                // "d" from it again.
                offlineRequest.setRequest(dataObj.toString());
                if (dataJsonObject.has("_id")) {
                    offlineRequest.setRequestId(dataJsonObject.getString("_id"));
                }

                if (dataJsonObject.has("_channel")) {
                    offlineRequest.set_channel(dataJsonObject.getString("_channel"));
                }

                if (dataJsonObject.has("parentIdToExecuteFirst")) {
                    offlineRequest.setParentIdToExecuteFirst(dataJsonObject.getString("parentIdToExecuteFirst"));
                }

            }
            if (dataObj.has("p")) {
                offlineRequest.setPath(dataObj.getString("p"));
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
            return null;
        }

        return offlineRequest;
    }

    /**
     * Delet bot offline requests
     **/
    public void deleteBotOfflineRequest() {
        GarriVikBackgroundThread.runHeavyWeightTask(
                () -> {
                    // Runs asynchronously. The pattern is passed to deleteAllLikeRequest exactly
                    // as written.
                    idbOperations.deleteAllLikeRequest(OfflineRequest.class, "requestId", "'|'");
                }
        );
    }

    /**
     * Delete offline requests
     *
     * @param requestId
     */
    public void deleteOfflineRequest(final String requestId) {
        // Asynchronous as well. Matching rows may still be readable right after this returns.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            idbOperations.delete(OfflineRequest.class, "requestId", requestId);
        });

    }

    /**
     * Delete offline requests
     *
     * @param request_response_id
     */
    public void deleteOfflineRequestByRequestResponseId(final String request_response_id) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            idbOperations.delete(OfflineRequest.class, "requestResponseId", request_response_id);
        });

    }

    /**
     * Get bot offline requests
     *
     **/
    public void getAllBotOfflineRequest() {

        GarriVikBackgroundThread.runHeavyWeightTask(
                () -> {
                    idbOperations.getAllLikeRequest(OfflineRequest.class, "requestId", "'|'");
                }
        );

    }

    /**
     * Get offline request by request response id
     *
     * @param requestResponseId
     * @return OfflineRequest
     */
    public OfflineRequest getOfflineReqeustByRequestResponseId(String requestResponseId) {
        // Unlike the deletes, this reads on the caller's thread. It returns null when no row
        // matches.
        return (OfflineRequest) idbOperations.select(OfflineRequest.class, "requestResponseId", requestResponseId);
    }

    /**
     * Get offline request by request id
     *
     * @param requestId
     * @return OfflineReqeust
     */
    public OfflineRequest getOfflineRequestByRequestId(String requestId) {
        return (OfflineRequest) idbOperations.select(OfflineRequest.class, "requestId", requestId);
    }

    /**
     * @param responseParamJsonObject
     * @param offlineRequest
     * @return true if request is from same spot
     */
    public boolean isRequestFromSameSpot(JSONObject responseParamJsonObject, OfflineRequest offlineRequest) {
        boolean isRequestFromSameSpot = false;
        try {
            // False unless the stored request has a non-empty channel and the message has a "d"
            // object with "_channel". The comparison ignores case.
            if (null != responseParamJsonObject && offlineRequest != null && null != offlineRequest.get_channel() && !offlineRequest.get_channel().isEmpty() && responseParamJsonObject.has("d")) {
                JSONObject requestData = responseParamJsonObject.getJSONObject("d");
                if (requestData != null && requestData.has("_channel")) {
                    String requestChannel = requestData.getString("_channel");
                    if (offlineRequest.get_channel().equalsIgnoreCase(requestChannel))
                        isRequestFromSameSpot = true;
                }
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return isRequestFromSameSpot;
    }

    /**
     * Check if request path matches the path of the stored request
     *
     * @param responseParamJsonObject
     * @param dbOfflineRequest
     */
    public boolean isRequestPathInQueue(JSONObject responseParamJsonObject, OfflineRequest dbOfflineRequest) {
        boolean isRequestInQueue = false;
        try {
            // False when the stored path is null or empty, or the message has no "p". The
            // comparison ignores case.
            if (null != responseParamJsonObject && dbOfflineRequest != null && null != dbOfflineRequest.getPath() && !dbOfflineRequest.getPath().isEmpty() && responseParamJsonObject.has("p")) {
                String requestPath = responseParamJsonObject.getString("p");
                if (dbOfflineRequest.getPath().equalsIgnoreCase(requestPath))
                    isRequestInQueue = true;
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return isRequestInQueue;
    }


    /**
     * Check if should add to queue.
     * Only if request is from same spot and have same path, should not add, else add
     *
     * @param getRequestObject
     * @param dbOfflineRequest
     * @return true if should add to queue.
     */
    public boolean shouldAddGetRequestToQueue(JSONObject getRequestObject, OfflineRequest dbOfflineRequest) {
        // Returns false only when both channel and path match. For example, the same path on a
        // different channel is still added.
        boolean shouldCompareToAdd = isRequestFromSameSpot(getRequestObject, dbOfflineRequest);
        return !(isRequestPathInQueue(getRequestObject, dbOfflineRequest) && shouldCompareToAdd);
    }

    /**
     * if offlineRequest exist in database against this id
     *
     * @param requestId
     * @return true if add this parentId to parentIdToExecuteFirst
     */
    public boolean shouldAddParentID(String requestId) {
        // True whenever any stored row exists for requestId, whatever its contents.
        OfflineRequest offlineRequest = getOfflineRequestByRequestId(requestId);
        if (offlineRequest != null)
            return true;
        else
            return false;
    }

    /**
     * Save offline request to the database
     *
     * @param offlineRequest
     */
    public void storeOfflineRequest(OfflineRequest offlineRequest) {
        // The insert runs synchronously on the caller's thread.
        idbOperations.insert(offlineRequest);
    }

    /**
     * Always returns false
     *
     * @param request
     */
    public boolean shouldAddGetRequestToQueue (JSONObject request) {
        return false;
    }

}
