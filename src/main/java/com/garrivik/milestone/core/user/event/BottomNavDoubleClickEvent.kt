/*
 * Signals a double click on a bottom navigation tab, identified by its int type.
 */
package com.garrivik.milestone.core.user.event

data class BottomNavDoubleClickEvent(val tabType: Int)
