/*
 * Provides the shared request and response plumbing that concrete API services extend. Outgoing
 * requests are built as JSON envelopes with path, data, id, retry and time keys. sendRequest then
 * either emits them on the socket or runs a background REST call, switching to REST when the
 * request allows it and the socket is down. Sent requests are recorded in the shared requestMap
 * under their id, so that parseResponse can route a reply to the service and parser registered for
 * its path and then drop the entry. Offline work and file uploads are stored as OfflineRequest
 * rows.
 */
package com.garrivik.milestone.core.parser;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.network.rest.RestApiManager;
import com.garrivik.milestone.core.network.socket.SocketConnectionManager;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.StartWorkManager;
import com.garrivik.milestone.home.actions.TasksFeedApiService;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.refactor.request_type.ImageRequestType;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import com.google.gson.Gson;

import java.util.Iterator;

import org.bson.types.ObjectId;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiService implements ApiService {

    /**
     * Database access for offline rows; it stays null until the first getIdbOperations call fills
     * it, or until setIdbOperations injects one.
     */
    private IDBOperations idbOperations;
    /**
     * The gson instance which will be used by all the parsers.
     * In any parser, make sure to not to create new instance
     * of Gson.
     *
     * @return gson instance
     */
    @Override
    public Gson getGson() {
        return JsonParseUtils.getGson();
    }

    /**
     * Returns true unconditionally; subclasses may override it to report otherwise.
     */
    public boolean isDuplicateRequest() {
        return true;
    }

    /**
     * Sends the given request right away.
     *
     * @param apiUrl
     * @param requestObject REQUIRED
     */
    protected void addRequestToQueue(final String apiUrl, final JSONObject requestObject,
                                     final int retry) {
        // Sends at once through sendRequest; nothing is queued here.
        sendRequest(requestObject);
    }

    protected JSONArray convertToJsonArray(Object obj) {
        try {
            // Round-trips through Gson: the object is serialized to a JSON string and reparsed, so
            // a value that doesn't serialize to an array throws JSONException, which is logged,
            // and null is returned.
            return new JSONArray(getGson().toJson(obj));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return null;
    }

    protected JSONObject convertToJsonobject(Object obj) {
        try {
            // Same round-trip as convertToJsonArray, but a value that doesn't serialize to a JSON
            // object yields null.
            return new JSONObject(getGson().toJson(obj));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return null;
    }

    public void saveOfflineRequest(OfflineRequest request) {
        // Persists through the OfflineRequestUtil singleton; doOfflineRequest calls this for every
        // request, whether or not it is also sent.
        OfflineRequestUtil.getInstance().storeOfflineRequest(request);
    }

    public boolean shouldAddParentId(String path) {
        return OfflineRequestUtil.getInstance().shouldAddParentID(path);
    }

    public void startOfflineService() {
        SCLogsManager.getSCLogger().logInfo("startOfflineService after upload file to offline request");
        // Only obtains the StartWorkManager singleton; the returned instance isn't used here.
        StartWorkManager.getInstance();
    }

    @Override
    public void uploadFile(FileUploaderModel uploaderModel) {
        SCLogsManager.getSCLogger().logInfo("uploadFile request getting saved to OfflineRequest");
        // The upload is stored as a row rather than sent: the model's unique id becomes the
        // request id, the whole model is Gson-serialized into the request body, and the image
        // request type tags the row.
        OfflineRequest offlineRequest = new OfflineRequest();
        offlineRequest.setRequestId(uploaderModel.getUniqueId());
        offlineRequest.setRequest(getGson().toJson(uploaderModel));
        offlineRequest.setRequestType(ImageRequestType.getInstance().getTYPE());
        // getIdbOperations fetches the operations from DatabaseManager on first use, so no setter
        // call is needed beforehand.
        getIdbOperations().insert(offlineRequest);

        SCLogsManager.getSCLogger().logInfo("uploadFile request inserted  to OfflineRequest");
        startOfflineService();
    }

    public void doOfflineRequest(JSONObject requestJson, String path) {
        // The row is built before the connectivity check so that the same row is saved on both
        // branches.
        OfflineRequest offlineRequest = OfflineRequestUtil.getInstance().createOfflineRequest(requestJson, path);
        // ** check for any pending parent item for the request
        if (NetworkUtils.isNetworkConnected() &&
                (offlineRequest.getParentIdToExecuteFirst() == null || offlineRequest.getParentIdToExecuteFirst().isEmpty())) {
            // Reached only when the network is up and no parent request must run first: the row
            // gets a created time and is saved, and then the request is sent at once.
            offlineRequest.setCreatedTime(GarriVikUtils.getCurrentTimeInSeconds());
            saveOfflineRequest(offlineRequest);
            sendRequest(requestJson);
        } else {
            // Offline, or waiting on a parent id: the row is only saved, and nothing is sent now.
            saveOfflineRequest(offlineRequest);
        }
    }

    @Override
    public void addApiParser(String apiPath, ApiParser apiParser) {
        // Writes into the interface-wide static map shared by every service, so a later
        // registration for the same path replaces the earlier parser, whichever service made it.
        ApiParser.apiPathParser.put(apiPath, apiParser);
    }

    /**
     * Routes a response to the service and parser registered
     * for its API path.
     *
     * @param response
     */
    @Override
    public void parseResponse(final JSONObject response) {
        try {
            // Path and request id come from the response; a missing or empty path ends handling
            // here and leaves requestMap untouched.
            String path = JsonParseUtils.getApiPath(response);
            String requestId = JsonParseUtils.getRequestResponseId(response);
            if (path == null || path.isEmpty()) return;

            // The cast requires every service in serviceMap to extend this class; any other
            // implementation throws ClassCastException, which the outer catch logs.
            BaseApiService apiService = (BaseApiService) serviceMap.get(path);
            ApiParser apiParser = ApiParser.apiPathParser.get(path);

            // Null when the request was never recorded, for example a socket request sent while
            // the socket was disconnected, because sendRequest skips requestMap in that case; the
            // success and error branches then run with a null request.
            JSONObject requestObject = requestMap.get(requestId);

            // Branch order matters: an external request goes to parseSuccess even when the
            // response reports failure, and a workflow request is handed to the tasks feed service
            // without using this path's parser; only other responses are split on the success
            // flag.
            if (!ObjectHelper.isEmpty(requestObject) && requestObject.optBoolean("isExternal")) {
                if (apiService != null && apiParser != null) {
                    Object responseObject = apiService.parseSuccess(apiParser, response, requestObject);
                    SCLogsManager.getSCLogger().logInfo("SOCKET_MESSAGE_PARSED", "Response : " + path, responseObject);
                } else {
                    SCLogsManager.getSCLogger().logDebug("SOCKET_MESSAGE_PARSED", "service or parser is null for external response " + path);
                }
            } else if (!ObjectHelper.isEmpty(requestObject) && requestObject.optBoolean("isFromWorkflow")) {
                // ** handle the response for workflow case
                TasksFeedApiService.getInstance().parseResponse(response);
            } else if (JsonParseUtils.isSuccess(response)) {
                if (apiService != null && apiParser != null) {
                    Object responseObject = apiService.parseSuccess(apiParser, response, requestObject);
                    SCLogsManager.getSCLogger().logInfo("SOCKET_MESSAGE_PARSED", "Response : Success " + path, responseObject);
                } else {
                    SCLogsManager.getSCLogger().logDebug("SOCKET_MESSAGE_PARSED", "service or parser is null for success response " + path);
                }
            } else {
                // A non-empty message here means the error code starts with P_ or I_; such errors
                // are only logged, with no bus event and no parseError call.
                String errorMessage = ErrorParser.paramErrorMessage(response);
                if (ObjectHelper.isEmpty(errorMessage)) {
                    // Posts the bus event for the error code before the service-specific
                    // parseError runs.
                    ErrorParser.parseResponse(response);
                    if (apiService != null && apiParser != null) {
                        Object responseObject = apiService.parseError(apiParser, response);
                        SCLogsManager.getSCLogger().logInfo("SOCKET_MESSAGE_PARSED", "Response : Error " + path, responseObject);
                    } else {
                        SCLogsManager.getSCLogger().logDebug("service or parser is null for failure response " + path);
                    }
                } else {
                    SCLogsManager.getSCLogger().logError("MissingOrInvalidParam", errorMessage + " : path : " + path);
                }
            }
            // Reached after each branch that doesn't throw; an exception jumps to the catch
            // instead and leaves the entry in requestMap.
            requestMap.remove(requestId);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }



    /**
     * Mutates and returns the same object, so calls can be chained as in getBaseDataObject.
     */
    protected JSONObject setChannelId(JSONObject jsonObject, String channelId) throws JSONException {
        jsonObject.put("_channel", channelId);
        return jsonObject;
    }

    /**
     * Adds _channel and, when a user id is known, _user to the given object in place; on a
     * JSONException the partly filled object is still returned.
     */
    protected JSONObject getBaseDataObject(String channelId, JSONObject data) {
        try {
            data = setChannelId(data, channelId);
            data = setUserId(data);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return data;
    }

    protected JSONObject getBaseDataObject(String channelId) {
        // Starts from a fresh object, so the result holds only _channel and possibly _user.
        return getBaseDataObject(channelId, new JSONObject());
    }

    protected JSONObject setUserId(JSONObject jsonObject) throws JSONException {
        // _user is set only when user info exists and its id is non-empty; otherwise the object
        // comes back unchanged.
        if (UserUtil.getInstance().getUserInfo() != null &&
                UserUtil.getInstance().getUserInfo().get_id() != null &&
                !UserUtil.getInstance().getUserInfo().get_id().isEmpty()) {
            jsonObject.put("_user", UserUtil.getInstance().getUserInfo().get_id());
        }
        return jsonObject;
    }

    /**
     * Sets _user to the given id without checking it.
     */
    protected JSONObject setUserId(JSONObject jsonObject, String userId) throws JSONException {
        jsonObject.put("_user", userId);
        return jsonObject;
    }

    /**
     * Generates a new request object for the given API and data.
     * The request object should be like this,
     * {
     * "p": "/v5/user/feed",
     * "d": {....},
     * "i": "bd4af0d86c80be104420a603"
     * }
     *
     * @param api         API Path as given in the API documentation
     * @param requestData Valid POST data
     * @return valid request json object
     */
    protected JSONObject getBaseRequestObject(String api, JSONObject requestData, int retry) {
        JSONObject requestObject = new JSONObject();
        try {
            // A new BSON ObjectId hex string becomes the request id; sendRequest uses it as the
            // requestMap key, and parseResponse looks it up by the id it reads from the response.
            String requestId = new ObjectId().toString();
            // Empty data is replaced by a fresh object before token and user_agent are added.
            if (ObjectHelper.isEmpty(requestData)) {
                requestData = new JSONObject();
            }

            if (requestData != null) {
                // Token and device data go inside d, not into the top-level envelope.
                requestData.put("token", PreferenceManager.getAppToken());
                requestData.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
            }

            // Besides p, d and i, the envelope carries retry, the given count, and time, the
            // current epoch milliseconds.
            requestObject.put("p", api);
            requestObject.put("d", requestData);
            requestObject.put("i", requestId);
            requestObject.put("retry", retry);
            requestObject.put("time", System.currentTimeMillis());
            return requestObject;
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Only reached when a put throws JSONException; the caller then receives null.
        return null;
    }

    protected JSONObject getBaseRequestObject(String api, JSONObject requestData, int retry, boolean supportUserParams) {
        JSONObject requestObject = null;
        try {
            if (ObjectHelper.isEmpty(requestData)) {
                requestData = new JSONObject();
            }
            if (supportUserParams) {
                requestData.put("token", PreferenceManager.getAppToken());
            }
            requestData.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));

            // The three-argument overload writes token and user_agent into the same data object
            // again, replacing the values set above.
            requestObject = getBaseRequestObject(api, requestData, retry);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return requestObject;
    }

    public void sendRequest(JSONObject requestObject) {
        String socketRequest = "SOCKET";
        JSONObject requestDataObject = requestObject.optJSONObject("d");
        // socket_to_rest_allowed counts when set on either the envelope or d; the REST type comes
        // from supported_rest_type on the envelope, else REST_TYPE in d, else POST.
        boolean socketToRestEnable = requestObject.optBoolean("socket_to_rest_allowed", false)
                || (requestDataObject != null && requestDataObject.optBoolean("socket_to_rest_allowed", false));
        String supportedRestType = requestObject.optString("supported_rest_type",
                requestDataObject != null ? requestDataObject.optString("REST_TYPE", "POST") : "POST");
        String requestId = requestObject.optString("i");
        // A request without request_type is treated as a socket request.
        String requestType = requestObject.optString("request_type", socketRequest);

        // Fallback example: an envelope with p, i and d {socket_to_rest_allowed: true, REST_TYPE:
        // "GET"}, sent while the socket is down, merges into one flat object holding p, i, d and
        // d's keys. addGetApiFlags then sets request_type to REST and REST_TYPE to GET, so it goes
        // out as a REST GET below.
        if (socketToRestEnable && !NetworkUtils.isSocketConnected() && ObjectHelper.isExactlySame(requestType, socketRequest)) {
            SCLogsManager.getSCLogger().logDebug("Switching socket to rest api call");
            // d is merged last, so its keys overwrite envelope keys of the same name; the merge
            // builds a new object rather than changing requestObject.
            JSONObject tempObject = mergeJSONObjects(requestObject, requestObject.optJSONObject("d"));
            switch (supportedRestType) {
                case "POST":
                    addPostApiFlags(tempObject);
                    break;

                case "POST_CLOUD":
                    addPostCloudApiFlags(tempObject);
                    break;

                case "GET":
                    addGetApiFlags(tempObject);
                    break;

                case "DELETE":
                    addDeleteApiFlags(tempObject);
                    break;

                // An unrecognized type adds no flags, so request_type keeps whatever the merged
                // keys hold, SOCKET by default, and the request goes to the socket below.
                default:
            }
            requestObject = tempObject;
            // Re-read because the flags above changed request_type.
            requestType = requestObject.optString("request_type", socketRequest);
        }

        String restApiType = requestObject.optString("REST_TYPE", "");

        // Only requests with an id are recorded; a socket request is recorded only while the
        // socket is connected, and a REST request whenever its type is exactly REST, so
        // parseResponse can find either one by id.
        if (!ObjectHelper.isEmpty(requestId)) {
            if (ObjectHelper.isExactlySame(requestType, socketRequest) && NetworkUtils.isSocketConnected()) {
                requestMap.put(requestId, requestObject);
            } else if (ObjectHelper.isExactlySame(requestType, "REST")) {
                requestMap.put(requestId, requestObject);
            }
        }

        if (!ObjectHelper.isEmpty(restApiType) && ObjectHelper.isSame(requestType, "REST")) {
            // the request carries the app token, so only its path is logged
            Logger.d("REST_REQUEST", "request: " + requestObject.optString("p"));
            // These removals mutate the object already stored in requestMap, since it is the same
            // reference, so the stored entry loses both keys too.
            requestObject.remove("request_type");
            requestObject.remove("REST_TYPE");
            final JSONObject restRequest = requestObject;
            // The REST call runs on a background thread; restApiType was read before the keys were
            // removed, and a type outside the four cases makes no call.
            GarriVikBackgroundThread.runHeavyWeightTask(() -> {
                switch (restApiType) {
                    case "POST":
                        RestApiManager.INSTANCE.callPostApi(restRequest);
                        break;

                    case "POST_CLOUD":
                        RestApiManager.INSTANCE.callPostCloudApi(restRequest);
                        break;

                    case "GET":
                        RestApiManager.INSTANCE.callGetApi(restRequest);
                        break;

                    case "DELETE":
                        RestApiManager.INSTANCE.callDeleteApi(restRequest);
                        break;

                    default:
                        break;
                }

            });

        } else {
            // Everything not routed to REST goes to the socket, including a REST-typed request
            // that lacks REST_TYPE.
            SocketConnectionManager.getInstance().emitJsonRequest(requestObject);
        }
    }

    public IDBOperations getIdbOperations() {
        // The DatabaseManager operations are fetched once and cached; an instance injected earlier
        // through setIdbOperations is kept.
        if (idbOperations == null) {
            setIdbOperations(DatabaseManager.getOperations());
        }
        return idbOperations;
    }

    public void setIdbOperations(IDBOperations idbOperations) {
        this.idbOperations = idbOperations;
    }

    /**
     * Supports socket connectivity, if not, then it posts the same api to rest call.
     *
     * @param requestData Request data without token, user_agent
     */
    protected void supportSocketToRest(JSONObject requestData, String restType) {
        // An empty restType leaves requestData unchanged; otherwise both flags go into the data
        // object, which sendRequest reads as d.
        try {
            if (!ObjectHelper.isEmpty(restType)) {
                SCLogsManager.getSCLogger().logDebug("Adding rest flag " + restType);
                requestData.put("socket_to_rest_allowed", true);
                requestData.put("REST_TYPE", restType);
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * Merges all the given json objects into one single object
     */
    protected JSONObject mergeJSONObjects(JSONObject... objects) {
        // Keys are copied in argument order, so on a collision the value from the later object
        // wins.
        JSONObject mergedJSON = new JSONObject();
        for (JSONObject obj : objects) {
            merge(mergedJSON, obj);
        }
        return mergedJSON;
    }

    private void merge(JSONObject mergedObj, JSONObject obj) {
        Iterator it;
        String key;
        for (it = obj.keys(); it.hasNext(); ) {
            key = (String) it.next();
            try {
                // A failed put, such as a non-finite number, is logged; that key is skipped and
                // the remaining keys are still copied.
                mergedObj.put(key, obj.get(key));
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Each add...Flags helper sets request_type to REST and REST_TYPE to its verb; sendRequest
     * uses request_type to choose REST over the socket and REST_TYPE to choose the RestApiManager
     * call.
     */
    protected void addGetApiFlags(JSONObject obj) {
        try {
            obj.put("request_type", "REST");
            obj.put("REST_TYPE", "GET");
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    protected void addDeleteApiFlags(JSONObject obj) {
        try {
            obj.put("request_type", "REST");
            obj.put("REST_TYPE", "DELETE");
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    protected void addPostApiFlags(JSONObject obj) {
        try {
            obj.put("request_type", "REST");
            obj.put("REST_TYPE", "POST");
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * POST_CLOUD maps to RestApiManager.callPostCloudApi in sendRequest.
     */
    protected void addPostCloudApiFlags(JSONObject obj) {
        try {
            obj.put("request_type", "REST");
            obj.put("REST_TYPE", "POST_CLOUD");
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
