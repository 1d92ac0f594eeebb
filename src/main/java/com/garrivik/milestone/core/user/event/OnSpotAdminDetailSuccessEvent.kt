/*
 * Wraps one SpotAdminDetail value, so equality relies on that object's own equals.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.core.spot.models.SpotAdminDetail

data class OnSpotAdminDetailSuccessEvent(val spotAdminDetail: SpotAdminDetail)
