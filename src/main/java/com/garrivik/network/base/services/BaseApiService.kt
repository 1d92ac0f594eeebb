/*
 * Sends requests over REST or the socket and parses the responses that come back for them.
 * sendRequest records each outgoing request in ServiceManager.apiRequestMap under its "i" id;
 * parseResponse later finds that request by the response's id, picks the service and parser
 * registered for the response's API path, and routes the response to parseSuccess or, through
 * parseErrorResponse, to parseError. The entry is removed after handling, so sendRequest must
 * store a request before its matching response is parsed.
 */
package com.garrivik.network.base.services

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider
import com.garrivik.core.extensions.isEmpty
import com.garrivik.core.extensions.isNotEmpty
import com.garrivik.core.serialization.interfaces.ISerializationManager
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.encryption.interfaces.ISecureUtils
import com.garrivik.logger.interfaces.ILogger
import com.garrivik.network.ServiceManager
import com.garrivik.network.base.interfaces.IBaseRequestModel
import com.garrivik.network.base.models.ErrorResponseModel
import com.garrivik.network.base.models.SCError
import com.garrivik.network.base.requests.GarrivikRequestBuilder
import com.garrivik.network.base.requests.interfaces.IGarrivikRequestBuilder
import com.garrivik.network.base.rest.interfaces.IRestApiManager
import com.garrivik.network.base.services.interfaces.IBaseApiService
import com.garrivik.network.base.socket.interfaces.ISocketApiManager
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.network.base.utils.ResponseUtils
import com.garrivik.network.base.rest.enums.RestMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

abstract class BaseApiService(
    private val socketApiManager: ISocketApiManager,
    internal val restApiManager: IRestApiManager,
    private val serializationManager: ISerializationManager,
    private val secureUtils: ISecureUtils,
    internal val logger: ILogger,
    private val coroutineContextProvider: ICoroutineContextProvider
) : IBaseApiService {

    /**
     * Log tags: SOCKET_MESSAGE for raw responses, SOCKET_MESSAGE_PARSED for parsed results and
     * parser lookup failures.
     */
    companion object {
        const val SOCKET_MESSAGE = "SOCKET_MESSAGE"
        const val SOCKET_MESSAGE_PARSED = "SOCKET_MESSAGE_PARSED"
    }

    /**
     * Returns a new builder on every call, built with the current time in milliseconds, so no
     * builder is shared between requests.
     */
    override fun getGarrivikRequestBuilder(): IGarrivikRequestBuilder =
        GarrivikRequestBuilder(System.currentTimeMillis(), secureUtils, logger)

    /**
     * REST takes priority over the socket: for a request with i "42", isRestAllowed true, TYPE_GET
     * and the network up, callGetApi runs; with the network down but the socket connected, the
     * request is emitted instead.
     */
    override fun sendRequest(requestModel: IBaseRequestModel) {
        val request = requestModel.request()
        val isSocketAllowed = requestModel.isSocketAllowed
        val isRestAllowed = requestModel.isRestAllowed
        val supportedRestType = requestModel.supportedRestType().name
        val requestId = request.optString("i")
        // A request without an "i" id is dropped without a log, since responses are matched to
        // requests only by that id.
        if (requestId.isNotEmpty()) {
            if (isRestAllowed && supportedRestType.isNotEmpty() && NetworkUtils.isNetworkConnected()) {
                logger.logDebug("Switching from Socket to Rest Api Call")
                // If "d" is missing or not an object, nothing is sent, and the socket path is not
                // tried instead.
                request.optJSONObject("d")?.let { body ->
                    val requestObject = serializationManager.mergeJSONObjects(request, body)
                    ServiceManager.apiRequestMap[requestId] = request
                    CoroutineScope(coroutineContextProvider.default).launch {
                        // RestMethod values other than these four only produce a debug log.
                        when (supportedRestType) {
                            RestMethod.TYPE_POST.name -> restApiManager.callPostApi(requestObject)
                            RestMethod.TYPE_POST_CLOUD.name -> restApiManager.callPostCloudApi(requestObject)
                            RestMethod.TYPE_GET.name -> restApiManager.callGetApi(requestObject)
                            RestMethod.TYPE_DELETE.name -> restApiManager.callDeleteApi(requestObject)
                            else -> logger.logDebug("Doest not support rest api call")
                        }
                    }
                }
            } else if (isSocketAllowed && NetworkUtils.isSocketConnected()) {
                logger.logDebug("Performing Socket Api Call")
                // Stored before emitting so that parseResponse can look the request up by id when
                // the reply arrives.
                ServiceManager.apiRequestMap[requestId] = request
                socketApiManager.emitRequest(request)
            } else {
                logger.logDebug("Not Performing any Api Call")
            }
        }
    }

    /**
     * Any exception thrown while parsing is caught and logged, so a malformed response does not
     * reach the caller.
     */
    override fun parseResponse(responseObject: JSONObject) {
        try {
            val path = ResponseUtils.INSTANCE.getApiPath(responseObject)
            val iId = ResponseUtils.INSTANCE.getRequestResponseId(responseObject)
            // A response with an empty path is ignored entirely, and its request entry stays in
            // the map.
            if (path.isNotEmpty()) {
                logger.logDebug(SOCKET_MESSAGE, "Response : $path : $responseObject\n ")
                val service = ServiceManager.apiServiceMap.get(path)
                val parser =
                    ServiceManager.apiParserMap.get(path)
                val request: JSONObject? = ServiceManager.apiRequestMap[iId]
                // Requests flagged isExternal go to parseSuccess whether or not the response
                // reports success.
                if (!ObjectHelper.isEmpty(request) && request?.optBoolean("isExternal")!!) {
                    if (service != null && parser != null) {
                        val data = service.parseSuccess(parser, request, responseObject)
                        logger.logInfo(SOCKET_MESSAGE_PARSED, "Response : $path", data)
                    } else {
                        logger.logDebug(SOCKET_MESSAGE_PARSED, "service or parser is null for external response $path")
                    }
                } else if (ResponseUtils.INSTANCE.isSuccess(responseObject)) {
                    if (service != null && parser != null) {
                        val data = service.parseSuccess(parser, request, responseObject)
                        logger.logInfo(SOCKET_MESSAGE_PARSED, "Response : Success $path", data)
                    } else {
                        logger.logDebug(SOCKET_MESSAGE_PARSED, "service or parser is null for success response $path")
                    }
                } else {
                    val missingOrInvalidParam = ResponseUtils.INSTANCE.getSpecificErrorMessage(responseObject)
                    // Only a response without a specific missing-or-invalid-parameter message is
                    // handled as an ordinary error, dispatching an ErrorResponseModel and reaching
                    // parseError; otherwise that message is just logged.
                    if (missingOrInvalidParam.isEmpty()) {
                        parseErrorResponse(responseObject)
                        if (service != null && parser != null) {
                            val data = service.parseError(parser, responseObject)
                            logger.logInfo(SOCKET_MESSAGE_PARSED, "Response : Error $path", data)
                        } else {
                            logger.logDebug("service or parser is null for failure response $path")
                        }
                    }
                    if (missingOrInvalidParam.isNotEmpty()) {
                        logger.logError("MissingOrInvalidParam", "$missingOrInvalidParam : path : $path")
                    }
                }
                // Because the entry is removed after every handled response, a second response
                // with the same id finds no stored request.
                ServiceManager.apiRequestMap.remove(iId)
            }
        } catch (e: Exception) {
            logger.logError(e)
        }
    }

    /**
     * Logs the SCError decoded from the "error" field, then dispatches an ErrorResponseModel built
     * from the response's code and message.
     */
    private fun parseErrorResponse(responseObject: JSONObject) {
        try {
            val path = ResponseUtils.INSTANCE.getApiPath(responseObject)
            // The inner try means a missing "error" field, which makes getString throw
            // JSONException, does not prevent the dispatch below.
            try {
                val serverError: SCError? =
                    serializationManager.fromJson(
                        responseObject.getString("error"),
                        SCError::class.java
                    )
                if (serverError != null) {
                    logger.logError("ERROR_IN_API $path ", serverError)
                }
            } catch (e: JSONException) {
                logger.logError(e)
            }
            if (!ResponseUtils.INSTANCE.isSuccess(responseObject)) {
                val code: Int = ResponseUtils.INSTANCE.getErrorCode(responseObject)
                val message: String = ResponseUtils.INSTANCE.getErrorMessage(responseObject)
                dispatchEvent(ErrorResponseModel(code, message))
            }
        } catch (e: Exception) {
            logger.logError(e)
        }
    }

    override fun dispatchEvent(event: Any) {
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }
}
