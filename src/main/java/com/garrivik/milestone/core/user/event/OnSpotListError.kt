/*
 * Holds a non-null message and an integer code, compared field by field.
 */
package com.garrivik.milestone.core.user.event

data class OnSpotListError(val message: String, val code: Int)
