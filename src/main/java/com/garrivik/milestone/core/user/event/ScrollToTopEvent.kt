/*
 * Holds one integer fragmentType value, and no range is checked here.
 */
package com.garrivik.milestone.core.user.event

data class ScrollToTopEvent(val fragmentType: Int)
