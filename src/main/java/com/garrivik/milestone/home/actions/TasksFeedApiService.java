package com.garrivik.milestone.home.actions;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.plugins.SCHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the socket requests of the workflow (actions) web apps. A request is marked
 * "isFromWorkflow"; its response is handed unparsed, as text, to SCHelper.workFlowServiceListener,
 * which passes it back to the web app.
 */
public class TasksFeedApiService extends BaseApiService {

    private static volatile TasksFeedApiService mInstance = null;

    private TasksFeedApiService() {
    }

    public static TasksFeedApiService getInstance() {
        if (mInstance == null) {
            synchronized (TasksFeedApiService.class) {
                if (mInstance == null) {
                    mInstance = new TasksFeedApiService();
                }
            }
        }
        return mInstance;
    }

    /**
     * requestBody is the full request built by the web app; taskUrl is its trimmed path.
     */
    public void sendTaskFeedRequest(String taskUrl, JSONObject requestBody) {
        try {
            requestBody.put("p", taskUrl);
            requestBody.put("isFromWorkflow", true);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        sendRequest(requestBody);
    }

    /**
     * Every socket message comes here; only the answers to workflow requests are taken, once.
     */
    @Override
    public void parseResponse(JSONObject response) {
        String requestId = JsonParseUtils.getRequestResponseId(response);
        JSONObject requestObject = requestId.isEmpty() ? null : requestMap.get(requestId);
        if (requestObject != null && requestObject.optBoolean("isFromWorkflow")) {
            requestMap.remove(requestId);
            if (SCHelper.workFlowServiceListener != null) {
                SCHelper.workFlowServiceListener.onMessage(response.toString());
            }
        }
    }

    /**
     * No parser is registered for this service.
     */
    @Override
    public Object parseSuccess(ApiParser apiParser, JSONObject response, JSONObject requestData) {
        return null;
    }

    @Override
    public Object parseError(ApiParser apiParser, JSONObject response) {
        return null;
    }
}
