/*
 * Checks whether spot actions are enabled, based on the "result" object of the response. It calls
 * onSpotActionsEnabledSuccess or onSpotActionsEnabledFailure on ISpotService and returns a short
 * status string. The single instance is held in a static field and created through the nested
 * Companion.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class TasksEnabledPrefParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile TasksEnabledPrefParser mInstance;
    /**
     * Companion holds the lazy, double-checked creation, and the static getInstance delegates to
     * it.
     */
    public static final Companion Companion = new Companion();

    public static final TasksEnabledPrefParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        try {
            // Errors are read from result.message rather than "error". If that field is missing,
            // the failure is only logged and the service gets no callback. Either way the return
            // is the failed status string.
            service.onSpotActionsEnabledFailure(responseObject.getJSONObject("result").getString("message"));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return "Actions Parsing Failed";
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        try {
            // Success needs all of the following: "success" true, a non-empty result._channel, and
            // a non-empty ACTION_TAB_STATUS equal to COMPLETED or DISABLED. For example, status
            // "PENDING" calls the failure callback with result.message. Status "DISABLED" calls
            // the success callback with _channel and message.
            if (responseObject.getBoolean("success")
                    && ObjectHelper.isNotEmpty(responseObject.getJSONObject("result").getString("_channel"))) {
                if (ObjectHelper.isNotEmpty(responseObject.getJSONObject("result").getString("ACTION_TAB_STATUS"))) {
                    String actionTabStatus = responseObject.getJSONObject("result").getString("ACTION_TAB_STATUS");
                    if (!"COMPLETED".equals(actionTabStatus) && !"DISABLED".equals(actionTabStatus)) {
                        service.onSpotActionsEnabledFailure(responseObject.getJSONObject("result").getString("message"));
                    } else {
                        service.onSpotActionsEnabledSuccess(
                                responseObject.getJSONObject("result").getString("_channel"),
                                responseObject.getJSONObject("result").getString("message"));
                        return "Actions Parsing Success";
                    }
                } else {
                    service.onSpotActionsEnabledFailure(responseObject.getJSONObject("result").getString("message"));
                }
            } else {
                service.onSpotActionsEnabledFailure(responseObject.getJSONObject("result").getString("message"));
            }
            // Returned after each of the three failure callbacks.
            return "Actions Parsing Failed";
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            // A missing key (getBoolean, getJSONObject and getString throw JSONException) is
            // logged. The exception message is returned, and a callback is only made if it
            // happened before the throw.
            return e.getMessage();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final TasksEnabledPrefParser getInstance() {
            if (TasksEnabledPrefParser.mInstance == null) {
                Class<TasksEnabledPrefParser> cls = TasksEnabledPrefParser.class;
                synchronized (cls) {
                    if (TasksEnabledPrefParser.mInstance == null) {
                        TasksEnabledPrefParser.mInstance = new TasksEnabledPrefParser();
                    }
                }
            }
            return TasksEnabledPrefParser.mInstance;
        }

    }
}
