/*
 * Holds an attachment list and an Int position, both stored exactly as given.
 */
package com.garrivik.milestone.events

import com.garrivik.milestone.models.Attachment

data class LaunchAttachmentEvent(val attachmentList: ArrayList<Attachment>, val position: Int)
