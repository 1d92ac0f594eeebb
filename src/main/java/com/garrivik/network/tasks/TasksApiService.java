/*
 * Task API service built on BaseApiService. sendTaskRequest wraps the request JSON in a
 * TaskRequestModel, hands it to the inherited sendRequest, then registers the TaskApiParser from
 * its companion holder under an empty path; a JSONException from those steps is logged instead of
 * thrown. Services and parsers are kept in maps reached through ServiceManager's companion, and
 * parseSuccess and parseError hand the response to a given parser along with this service. The
 * success, failure and clear hooks are empty.
 */
package com.garrivik.network.tasks;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;
import com.garrivik.core.serialization.interfaces.ISerializationManager;
import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.ServiceManager;
import com.garrivik.network.base.parsers.IBaseApiParser;
import com.garrivik.network.base.rest.interfaces.IRestApiManager;
import com.garrivik.network.base.services.BaseApiService;
import com.garrivik.network.base.services.interfaces.IBaseApiService;
import com.garrivik.network.base.socket.interfaces.ISocketApiManager;
import com.garrivik.network.tasks.interfaces.ITaskApiService;
import com.garrivik.network.tasks.parser.TaskApiParser;
import com.garrivik.network.tasks.requests.TaskRequestModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TasksApiService extends BaseApiService implements ITaskApiService {

    private final ILogger logger;

    public TasksApiService(final ISocketApiManager socketApiManager, final IRestApiManager restApiManager,
                           final ISerializationManager serializationManager, final ISecureUtils secureUtils,
                           final ILogger logger, final ICoroutineContextProvider coroutineContextProvider) {
        // Java requires the super call first, so the null checks below run only after the base
        // class has already received the arguments.
        super(socketApiManager, restApiManager, serializationManager, secureUtils, logger, coroutineContextProvider);
        Intrinsics.checkNotNullParameter(socketApiManager, "socketApiManager");
        Intrinsics.checkNotNullParameter(restApiManager, "restApiManager");
        Intrinsics.checkNotNullParameter(serializationManager, "serializationManager");
        Intrinsics.checkNotNullParameter(secureUtils, "secureUtils");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(coroutineContextProvider, "coroutineContextProvider");
        // Kept here for logging failures in sendTaskRequest.
        this.logger = logger;
    }

    @Override
    public final void sendTaskRequest(final JSONObject requestObject) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        try {
            // lets the compiler accept the JSONException handler below
            if (false) {
                throw (JSONException) null;
            }
            sendRequest(new TaskRequestModel(requestObject));
            // Registration comes after sendRequest, so the parser entry is written only when
            // sendRequest returned normally.
            addApiParser("", (IBaseApiParser) TaskApiParser.Companion.getInstance());
        } catch (final JSONException e) {
            logger.logError(e);
        }
    }

    @Override
    public final void addApiService(final String apiPath, final ITaskApiService apiService) {
        Intrinsics.checkNotNullParameter(apiPath, "apiPath");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        // First registration wins: a path already present keeps its existing service and the new
        // one is ignored.
        if (ServiceManager.Companion.getApiServiceMap().containsKey(apiPath)) return;
        ServiceManager.Companion.getApiServiceMap().put(apiPath, apiService);
    }

    @Override
    public final void handleTaskRequestSuccess() {
    }

    @Override
    public final void handleTaskRequestFailure() {
    }

    @Override
    public final void addApiParser(final String apiPath, final IBaseApiParser<IBaseApiService> apiParser) {
        Intrinsics.checkNotNullParameter(apiPath, "apiPath");
        Intrinsics.checkNotNullParameter(apiParser, "apiParser");
        // Unlike addApiService, there is no presence check before the put.
        ServiceManager.Companion.getApiParserMap().put(apiPath, apiParser);
    }

    @Override
    public final Object parseSuccess(final IBaseApiParser<IBaseApiService> apiParser,
                                     final JSONObject metadata, final JSONObject responseObject) {
        Intrinsics.checkNotNullParameter(apiParser, "apiParser");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        // The metadata argument is passed through without a null check, while the parser and
        // response must be non-null.
        return apiParser.parseSuccess(metadata, responseObject, this);
    }

    @Override
    public final Object parseError(final IBaseApiParser<IBaseApiService> apiParser, final JSONObject responseObject) {
        Intrinsics.checkNotNullParameter(apiParser, "apiParser");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        // Errors get no metadata; the parser receives only the response and this service.
        return apiParser.parseError(responseObject, this);
    }

    @Override
    public final void clear() {
    }

}
