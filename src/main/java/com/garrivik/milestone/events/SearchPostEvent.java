/*
 * Empty marker type with no fields; posting an instance is the whole signal.
 */
package com.garrivik.milestone.events;

public class SearchPostEvent {
}
