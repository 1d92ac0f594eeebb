/*
 * Keeps a process-wide service registry in static maps and builds the task-feed service from the
 * six collaborators passed to the constructor. register must run before getApiService, because
 * getApiService only reads apiServiceInstances and throws NullPointerException when nothing is
 * stored under the key. clear empties the three public maps and asks each registered service to
 * clear itself, but leaves the services registered. Companion hands out the same public map
 * objects.
 */
package com.garrivik.network;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;
import com.garrivik.core.serialization.interfaces.ISerializationManager;
import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.interfaces.IServiceManager;
import com.garrivik.network.base.parsers.IBaseApiParser;
import com.garrivik.network.base.rest.interfaces.IRestApiManager;
import com.garrivik.network.base.services.interfaces.IBaseApiService;
import com.garrivik.network.base.socket.interfaces.ISocketApiManager;
import com.garrivik.network.tasks.TasksApiService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ServiceManager implements IServiceManager {
    public static final Companion Companion = new Companion();
    /**
     * Static, so it is shared by every ServiceManager. A register call on a later instance
     * replaces the entry stored by an earlier one.
     */
    private static final ConcurrentHashMap<String, IBaseApiService> apiServiceInstances = new ConcurrentHashMap<>();
    /**
     * The three public maps are emptied by clear, and the Companion getters return these exact
     * objects, so changes through either path are seen by both.
     */
    public static final ConcurrentHashMap<String, IBaseApiService> apiServiceMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, IBaseApiParser<IBaseApiService>> apiParserMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, JSONObject> apiRequestMap = new ConcurrentHashMap<>();
    private final ICoroutineContextProvider coroutineContextProvider;
    private final ILogger logger;
    private final IRestApiManager restApiManager;
    private final ISecureUtils secureUtils;
    private final ISerializationManager serializationManager;
    private final ISocketApiManager socketApiManager;

    /**
     * These dependencies are stored only to be handed to TasksApiService in register.
     */
    public ServiceManager(ISocketApiManager socketApiManager, IRestApiManager restApiManager, ISerializationManager serializationManager, ISecureUtils secureUtils, ILogger logger, ICoroutineContextProvider coroutineContextProvider) {
        this.socketApiManager = socketApiManager;
        this.restApiManager = restApiManager;
        this.serializationManager = serializationManager;
        this.secureUtils = secureUtils;
        this.logger = logger;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ConcurrentHashMap<String, IBaseApiService> getApiServiceMap() {
            return ServiceManager.apiServiceMap;
        }

        public final ConcurrentHashMap<String, IBaseApiParser<IBaseApiService>> getApiParserMap() {
            return ServiceManager.apiParserMap;
        }

        public final ConcurrentHashMap<String, JSONObject> getApiRequestMap() {
            return ServiceManager.apiRequestMap;
        }
    }

    @Override // com.garrivik.network.base.interfaces.IServiceManager
    public void clear() {
        apiServiceMap.clear();
        apiParserMap.clear();
        apiRequestMap.clear();
        // Services stay in apiServiceInstances, so getApiService still returns them after clear.
        for (Map.Entry<String, IBaseApiService> entry : apiServiceInstances.entrySet()) {
            entry.getValue().clear();
        }
    }

    @Override // com.garrivik.network.base.interfaces.IServiceManager
    public IBaseApiService getApiService(String key) {
        // ConcurrentHashMap.get throws NullPointerException on a null key, so a null key fails
        // here as well as an unregistered one.
        IBaseApiService apiService = apiServiceInstances.get(key);
        // A service must have been registered under this key
        if (apiService == null) {
            throw new NullPointerException();
        }
        return apiService;
    }

    @Override // com.garrivik.network.base.interfaces.IServiceManager
    public void register() {
        // This is the only key registered. Each call builds a new TasksApiService and replaces any
        // earlier one under the same key.
        apiServiceInstances.put("TASK_FEED_SERVICE", new TasksApiService(this.socketApiManager, this.restApiManager, this.serializationManager, this.secureUtils, this.logger, this.coroutineContextProvider));
    }
}
