/*
 * Takes an incoming response object off the caller's thread, logs its API path, request id and
 * UTF-8 size, then hands it to the service registered for that path in
 * ServiceManager.apiServiceMap, whose parseResponse does the parsing. A path with no registered
 * service is only logged at debug level.
 */
package com.garrivik.network.base.services

import com.garrivik.logger.interfaces.ILogger
import com.garrivik.network.ServiceManager
import com.garrivik.network.base.utils.ResponseUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

abstract class BaseApiManager(internal val logger: ILogger) {

    fun processResponse(responseObject: JSONObject) {
        // Each call starts a fresh coroutine on the Default pool, so the method returns at once
        // and several responses may be processed in parallel and finish in any order.
        CoroutineScope(Dispatchers.Default).launch {
            val apiPath = ResponseUtils.INSTANCE.getApiPath(responseObject)
            val iId = ResponseUtils.INSTANCE.getRequestResponseId(responseObject)
            // Counts encoded bytes, not characters: a value "é" adds two bytes but only one
            // character.
            val byteCount = responseObject.toString().toByteArray(Charsets.UTF_8).size
            logger.logInfo("SOCKET_MESSAGE", "onMessage $apiPath | i: $iId | Response (bytes): $byteCount")
            val service = ServiceManager.apiServiceMap.get(apiPath)
            if (service != null) {
                logger.logDebug("Starting response parsing for $apiPath")
                service.parseResponse(responseObject)
            } else {
                logger.logDebug("No parser registered for the api path : $apiPath")
            }
        }
    }
}
