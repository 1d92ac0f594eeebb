/*
 * Keeps one shared instance that turns each fetch into a request for GarrivikContentManager. The
 * spot's data object from BaseApiService, with the search text for searches, is wrapped into a
 * request for the path. That request is reparsed from its text into a Gson JsonObject and sent
 * with the stored server URL plus the same path. The answers never pass through this class.
 */
package com.garrivik.milestone.quick_action;

import com.garrivik.ServerConfiguration;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.GarrivikContentManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the quick actions of the spot's apps: the list (answer posted as QuickActionEvent) and
 * the search by text (answer posted as ActionSearchEvent). Both go over REST to the server URL.
 */
public class ActionService extends BaseApiService {

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ActionService mInstance = null;

    private ActionService() {
    }

    public static ActionService getInstance() {
        if (mInstance == null) {
            synchronized (ActionService.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // making an instance.
                if (mInstance == null) {
                    mInstance = new ActionService();
                }
            }
        }
        return mInstance;
    }

    public void fetchActionList(String spotId) {
        String path = ServerConfiguration.PATH_TASK_CHANNEL_ACTION_LIST;
        JSONObject request = getBaseRequestObject(path, getBaseDataObject(spotId), 0, true);
        // The content manager takes Gson types, so the org.json request is serialized and parsed
        // again; the URL joins the stored server URL with the same path put in the request.
        GarrivikContentManager.getInstance().actionGetQuickActions(PreferenceManager.getServerURL() + path,
                JsonParser.parseString(request.toString()).getAsJsonObject());
    }

    public void fetchSearchList(String spotId, String searchText) {
        String path = ServerConfiguration.PATH_TASK_CHANNEL_NLP_APP_SEARCH;
        JSONObject data = getBaseDataObject(spotId);
        try {
            // A null searchText leaves no text key, since put with a null value removes the
            // mapping; on JSONException the warning is only logged and the request is still sent.
            data.put("text", searchText);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        JSONObject request = getBaseRequestObject(path, data, 0, true);
        GarrivikContentManager.getInstance().actionGetActionSearchResult(PreferenceManager.getServerURL() + path,
                JsonParser.parseString(request.toString()).getAsJsonObject());
    }

    /**
     * No parser is registered for this service; the answers are read by GarrivikContentManager.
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
