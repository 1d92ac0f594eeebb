/*
 * Holds an immutable Spot and an error string, and either may be null. The two-argument
 * constructor stores both directly, and the other constructors send their values to it.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.core.spot.models.Spot;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdateSpotLogoEvent {

    private final String error;

    private final Spot spotLogoCoveResponse;

    public UpdateSpotLogoEvent(final Spot spotLogoCoveResponse,
                               final String error) {
        this.spotLogoCoveResponse = spotLogoCoveResponse;
        this.error = error;
    }

    public final String getError() {
        return error;
    }

    public final Spot getSpotLogoCoveResponse() {
        return spotLogoCoveResponse;
    }

    public UpdateSpotLogoEvent() {
        // Mask 3 sets bits 1 and 2, so both fields end up null.
        this(null, null, 3, (DefaultConstructorMarker) null);
    }

    // Each set bit of defaultsMask replaces the matching argument with null.
    public UpdateSpotLogoEvent(
            final Spot spotLogoCoveResponse,
            final String error,
            int defaultsMask,
            final DefaultConstructorMarker syntheticCtorMarker
    ) {
        // The marker argument is never read. For example, a mask of 2 keeps the Spot and drops the
        // error.
        this((defaultsMask & 1) != 0 ? null : spotLogoCoveResponse, (defaultsMask & 2) != 0 ? null : error);
    }
}
