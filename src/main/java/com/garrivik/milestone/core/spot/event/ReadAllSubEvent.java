/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.garrivik.milestone.core.spot.event;

public class ReadAllSubEvent {
}
