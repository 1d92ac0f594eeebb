/*
 * Immutable event holding a success flag plus an optional message and code.
 */
package com.garrivik.milestone.core.user.event

data class HybridForgotPasswordUpdateEvent(val isSuccess: Boolean, val message: String?, val code: Int?)
