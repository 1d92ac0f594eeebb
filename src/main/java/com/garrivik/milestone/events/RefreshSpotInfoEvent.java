/*
 * Final type with no fields and an explicit empty public constructor; the instance itself is the
 * signal.
 */
package com.garrivik.milestone.events;

public final class RefreshSpotInfoEvent {
    public RefreshSpotInfoEvent() {
    }
}
