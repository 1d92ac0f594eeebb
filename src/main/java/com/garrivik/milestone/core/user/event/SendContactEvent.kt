/*
 * Wraps a HashSet of ContactModel, so duplicates collapse by ContactModel equality, and the set's
 * contents can still change.
 */
package com.garrivik.milestone.core.user.event

import com.garrivik.milestone.contact.ContactModel
import java.util.HashSet

data class SendContactEvent(val users: HashSet<ContactModel>)
