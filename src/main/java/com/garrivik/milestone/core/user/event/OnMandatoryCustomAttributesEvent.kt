package com.garrivik.milestone.core.user.event

/**
 * Event to notify presence of mandatory data in [isEmptyAvailable]
 */
data class OnMandatoryCustomAttributesEvent(val isEmptyAvailable: Boolean)
