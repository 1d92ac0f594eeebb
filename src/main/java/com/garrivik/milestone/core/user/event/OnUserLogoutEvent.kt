/*
 * Holds a flag, a nullable message and an integer code, which destructure in declaration order.
 */
package com.garrivik.milestone.core.user.event

data class OnUserLogoutEvent(val isSuccess: Boolean, val message: String?, val code: Int)
