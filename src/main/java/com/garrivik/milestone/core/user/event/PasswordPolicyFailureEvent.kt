package com.garrivik.milestone.core.user.event

/**
 * Posted when the password policy could not be fetched.
 */
data class PasswordPolicyFailureEvent(val message: String?, val code: Int)
