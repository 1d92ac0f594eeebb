/*
 * Carries the blocked email domains as a mutable list of strings.
 */
package com.garrivik.milestone.core.user.event

data class BlockedEmailDomainsEvent(val blockedEmailDomains: ArrayList<String>)
