/*
 * Builds and sends signed-URL requests for a video key, and turns parsed responses into bus
 * events. A fetch call builds a request for the current spot and registers the matching parser and
 * this singleton under the request's path. It then sends the request and returns its id.
 * parseSuccess and parseError pass the response on to the parser, and the parser calls back
 * handleSignedUrl or handleNoTranscodeSignedUrl to post an event that carries the request id.
 */
package com.garrivik.milestone.core.attachment;

import com.garrivik.milestone.core.attachment.parser.VideoNoTranscodeSignedUrlParser;
import com.garrivik.milestone.core.attachment.parser.VideoSignedUrlParser;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.VideoSignedNoTranscodeUrlEvent;
import com.garrivik.milestone.events.httpevent.VideoSignedUrlEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl;
import com.garrivik.milestone.models.VideoSignedUrl;
import com.garrivik.milestone.service.helper.OnNoTranscodeVideoApiHelper;
import com.garrivik.milestone.service.helper.OnVideoApiHelper;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachmentService extends BaseApiService implements IAttachmentService {
    private static volatile VideoAttachmentService instance;

    private VideoAttachmentService() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the inner check stops two threads that both saw null from each creating an
     * instance.
     */
    public static VideoAttachmentService getInstance() {
        if (instance == null) {
            synchronized (VideoAttachmentService.class) {
                if (instance == null) {
                    instance = new VideoAttachmentService();
                }
            }
        }

        return instance;
    }

    @Override
    public void addApiService(String path, IAttachmentService apiServiceImpl) {
        Map<String, ApiService> serviceMap = ApiService.serviceMap;
        // Only the first registration for a path is kept; every later call, including each
        // repeated fetch, leaves the shared static map unchanged.
        if (!serviceMap.containsKey(path)) {
            serviceMap.put(path, apiServiceImpl);
        }
    }

    @Override
    public String fetchNoTranscodeSignedUrl(String videoName, OnNoTranscodeVideoApiHelper onNoTranscodeVideoApiHelper) {
        String requestId = null;
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {

            JSONObject dataObj = getBaseDataObject(spotId);
            dataObj.put("key", videoName);
            // The same path constant also keys the parser and service registrations below, so all
            // three must use one constant.
            JSONObject request = getBaseRequestObject(PATH_NO_TRANSCODE_SIGNED_URL,
                    dataObj, 0, true);
            // Fetching the parser singleton replaces its callback helper on every call, so the
            // helper passed to the latest fetch is the one notified.
            addApiParser(PATH_NO_TRANSCODE_SIGNED_URL, VideoNoTranscodeSignedUrlParser.getInstance(onNoTranscodeVideoApiHelper));
            addApiService(PATH_NO_TRANSCODE_SIGNED_URL, VideoAttachmentService.getInstance());
            supportSocketToRest(request, "POST");
            sendRequest(request);
            // The id is read only after sending. If building or sending throws, null is returned
            // and the error is logged, so callers must treat null as a failed request.
            requestId = request.getString("i");
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError("Unable to get no transcode signed url: " + e.getMessage());
            SCLogsManager.getSCLogger().logError(e);
        }
        return requestId;
    }

    @Override
    public String fetchSignedUrl(String videoName, OnVideoApiHelper onVideoApiHelper) {
        String requestId = null;
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {

            JSONObject dataObj = getBaseDataObject(spotId);
            dataObj.put("key", videoName);
            JSONObject request = getBaseRequestObject(PATH_SIGNED_URL,
                    dataObj, 0, true);
            addApiParser(PATH_SIGNED_URL, VideoSignedUrlParser.getInstance(onVideoApiHelper));
            addApiService(PATH_SIGNED_URL, VideoAttachmentService.getInstance());
            supportSocketToRest(request, "POST");
            sendRequest(request);
            // Same sequence as the no-transcode fetch, but on the other path and with the plain
            // signed-URL parser.
            requestId = request.getString("i");
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError("Unable to get signed url: " + e.getMessage());
            SCLogsManager.getSCLogger().logError(e);
        }
        return requestId;
    }

    @Override
    public void handleNoTranscodeSignedUrl(String requestId, VideoSignedNoTranscodeUrl videoSignedUrl) {
        // The bus event carries the request id, so subscribers can match it against the id a fetch
        // returned. The model may be null when parsing failed.
        BusProvider.getInstance().post(new VideoSignedNoTranscodeUrlEvent(requestId, videoSignedUrl));
    }

    @Override
    public void handleSignedUrl(String requestId, VideoSignedUrl videoSignedUrl) {
        BusProvider.getInstance().post(new VideoSignedUrlEvent(requestId, videoSignedUrl));
    }

    @Override
    public Object parseError(ApiParser apiParser, JSONObject jsonObject) throws JSONException {
        return apiParser.parseError(jsonObject, this);
    }

    @Override
    public Object parseSuccess(ApiParser apiParser, JSONObject jsonObject, JSONObject request) throws JSONException {
        // The argument order is swapped because the parser expects the request first and the
        // response second. Passing this lets the parser call the handle methods back.
        return apiParser.parseSuccess(request, jsonObject, this);
    }
}
