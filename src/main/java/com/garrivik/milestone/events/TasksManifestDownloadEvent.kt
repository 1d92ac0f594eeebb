/*
 * Immutable event value holding one launchWeb flag; equality, hashing and copy come from the data
 * class.
 */
package com.garrivik.milestone.events

data class TasksManifestDownloadEvent(val launchWeb: Boolean)
