/*
 * Takes each JSON message handed over from the socket and processes it inside a heavy-weight
 * background task. It logs the message's API path, id and size, and lets the request/response
 * matcher see it. It then passes the message to the service registered for that path. Every
 * message also goes to the tasks-feed service.
 */
package com.garrivik.milestone.core.network.socket;

import com.garrivik.milestone.core.RequestResponseMatcher;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.home.actions.TasksFeedApiService;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import org.json.JSONObject;

public class SCSocketDataManager {
    private static String TAG = "SCSocketDataManager";
    private static RequestResponseMatcher matcher = RequestResponseMatcher.getInstance();

    public static void responseProcessor(final JSONObject data) {

        // All steps below run inside the lambda given to runHeavyWeightTask, which is why data is
        // captured as final.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            final String apiPath = JsonParseUtils.getApiPath(data);
            SCLogsManager.getSCLogger().logInfo("SOCKET_MESSAGE",
                    "onMessage " + apiPath + " | i: "
                            + JsonParseUtils.getRequestResponseId(data)
                            + " | Response (bytes): "
                            + data.toString().getBytes().length);

            // The boolean result is ignored, so the message goes on to service parsing whether or
            // not the matcher reports it handled.
            matcher.isResponseHandled(data);

            // A path with no registered service gives null and is skipped, but the tasks-feed
            // parser below still runs.
            ApiService service = ApiService.serviceMap.get(apiPath);
            if (service != null) {
                SCLogsManager.getSCLogger().logDebug("Starting response parsing for " + apiPath);
                service.parseResponse(data);
            }
            TasksFeedApiService.getInstance().parseResponse(data);
        });

    }
}
