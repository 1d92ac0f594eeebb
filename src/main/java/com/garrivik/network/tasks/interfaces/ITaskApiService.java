/*
 * Contract for a task service: sending a task request, registering services and parsers by API
 * path, and success and failure hooks, on top of the base service contract.
 */
package com.garrivik.network.tasks.interfaces;

import com.garrivik.network.base.parsers.IBaseApiParser;
import com.garrivik.network.base.services.interfaces.IBaseApiService;

import org.json.JSONObject;

public interface ITaskApiService extends IBaseApiService {

    void sendTaskRequest(final JSONObject requestObject);

    void addApiService(final String apiPath, final ITaskApiService apiService);

    void handleTaskRequestSuccess();

    void handleTaskRequestFailure();

    void addApiParser(final String apiPath, final IBaseApiParser<IBaseApiService> apiParser);

}
