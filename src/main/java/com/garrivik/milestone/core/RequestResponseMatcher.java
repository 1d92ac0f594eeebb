/*
 * Pairs a server response with the offline request stored under the same request-response id.
 * isResponseHandled looks up that stored record, copies the stored request's "d" object as a
 * string into the response under "reqeustObject", then asks OfflineRequestUtil to delete the
 * record. The class keeps no state beyond its single instance.
 */
package com.garrivik.milestone.core;

import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Match request with response.
 */
public class RequestResponseMatcher {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RequestResponseMatcher mInstance = null;

    private RequestResponseMatcher() {

    }

    /**
     * Get single instance
     */
    public static RequestResponseMatcher getInstance() {
        if (mInstance == null) {
            synchronized (RequestResponseMatcher.class) {
                if (mInstance == null) {
                    mInstance = new RequestResponseMatcher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Add request to the response object
     *
     * @param responseObject
     * @param requestJSONString
     */
    public JSONObject addRequestToResponseObject(final JSONObject responseObject, final String requestJSONString) {
        try {
            if (responseObject != null && responseObject.has("i")) {
                // Only responses carrying "i" get the request attached. The object is changed in
                // place and also returned.
                responseObject.put("reqeustObject", requestJSONString);
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return responseObject;
    }

    /**
     * Get data object from request object
     *
     * @param requestJSONString
     */
    public String getDataObjectAsStringFromRequestObject(String requestJSONString) {
        try {
            JSONObject requestObject = new JSONObject(requestJSONString);
            JSONObject requestDataObj = requestObject.getJSONObject("d");

            return requestDataObj.toString();
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // Reached when the string is not valid JSON or has no object under "d".
        return null;
    }

    /**
     * Check and match if response is received against request
     *
     * @param responseObj
     * @return true if response matches with any of existing requests
     */
    public boolean isResponseHandled(JSONObject responseObj) {
        String requestResponseId = JsonParseUtils.getRequestResponseId(responseObj);

        OfflineRequest offlineRequest = OfflineRequestUtil.getInstance().getOfflineReqeustByRequestResponseId(requestResponseId);

        String requestObjectString = null;
        boolean isResponseHandled = false;
        // A missing record or an empty stored request leaves the response untouched, and the
        // method returns false.
        if (offlineRequest != null)
            requestObjectString = offlineRequest.getRequest();
        if (requestObjectString != null && !requestObjectString.isEmpty()) {
            addRequestToResponseObject(responseObj, getDataObjectAsStringFromRequestObject(requestObjectString));

            // Once the record is removed, a repeat response with the same id finds nothing and is
            // not handled again.
            OfflineRequestUtil.getInstance().deleteOfflineRequestByRequestResponseId(requestResponseId);

            isResponseHandled = true;
        }

        return isResponseHandled;
    }
}
