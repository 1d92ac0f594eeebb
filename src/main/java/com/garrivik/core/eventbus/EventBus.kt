/*
 * Routes events by runtime type into one of three shared flows, and lets suspending callers
 * collect typed views of two of them. dispatchEvent emits each event from its own launched
 * coroutine; both subscribe functions suspend in collect until their coroutine is cancelled. The
 * flows have no replay, so a subscriber misses anything emitted before it starts collecting.
 */
package com.garrivik.core.eventbus

import com.garrivik.core.concurrency.DefaultCoroutineContextProvider
import com.garrivik.core.utils.SingletonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import kotlin.coroutines.CoroutineContext

class EventBus private constructor() {

    private val coroutineContextProvider: DefaultCoroutineContextProvider by inject(DefaultCoroutineContextProvider::class.java)

    val responsePairEvents = MutableSharedFlow<ResponsePairModel>(extraBufferCapacity = 4)
    val dbTransactionEvents = MutableSharedFlow<TransactionEvents>(extraBufferCapacity = 4)
    val genericEvents = MutableSharedFlow<GenericEvents>(extraBufferCapacity = 4)

    /**
     * Events matching none of the three types are dropped without error.
     */
    fun dispatchEvent(
        event: Any,
        coroutineContext: CoroutineContext = coroutineContextProvider.default
    ) {
        // Each call launches in a new, unowned scope, so separate dispatches may emit out of call
        // order.
        CoroutineScope(coroutineContext).launch {
            if (event is ResponsePairModel) {
                responsePairEvents.emit(event)
            } else if (event is GenericEvents) {
                genericEvents.emit(event)
            } else if (event is TransactionEvents) {
                dbTransactionEvents.emit(event)
            }
        }
    }

    /**
     * A Success whose payload is an A reaches the handler as (payload, null), and an Error whose
     * error is a B as (null, error).
     */
    suspend inline fun <reified A, reified B> subscribe(crossinline handler: suspend (A?, B?) -> Unit) {
        responsePairEvents
            // Only pass on events whose payload has the requested type
            .filter { response ->
                when (response) {
                    is ResponsePairModel.Success<*> -> response.response is A
                    is ResponsePairModel.Error<*> -> response.error is B
                }
            }
            .collect { response ->
                when (response) {
                    is ResponsePairModel.Success<*> -> handler(response.response as A, null)
                    is ResponsePairModel.Error<*> -> handler(null, response.error as B)
                }
            }
    }

    /**
     * Only genericEvents is read, so a T outside GenericEvents never matches.
     */
    suspend inline fun <reified T> subscribe(crossinline handler: suspend (T) -> Unit) {
        genericEvents
            .filterIsInstance<T>()
            .collect { response ->
                handler(response)
            }
    }

    companion object : SingletonHolder<EventBus>(::EventBus)
}
