/*
 * Carries either a success response or an error, each of any type.
 */
package com.garrivik.core.eventbus

sealed class ResponsePairModel {
    data class Success<A>(val response: A) : ResponsePairModel()
    data class Error<B>(val error: B) : ResponsePairModel()
}
