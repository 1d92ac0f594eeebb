/*
 * Declares the contract every API service implements: file upload, Gson access, parser
 * registration, success and error parsing, and response routing. Its static maps are shared by all
 * implementations: serviceMap finds a service by API path, and requestMap holds outgoing requests
 * by id until their response is routed.
 */
package com.garrivik.milestone.core.parser;

import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiService {

    Map<String, ApiService> serviceMap = new HashMap<>();
    Map<String, JSONObject> requestMap = new ConcurrentHashMap<>();
    /**
     * Initial retry count for requests
     */
    int initialRetryCount = 0;

    void uploadFile(FileUploaderModel uploaderModel);

    Gson getGson();

    void addApiParser(String apiName, final ApiParser apiParser);

    Object parseSuccess(ApiParser apiParser, final JSONObject response, JSONObject requestData) throws JSONException;

    Object parseError(ApiParser apiParser, final JSONObject response) throws JSONException;

    void parseResponse(final JSONObject response);

}
