/*
 * Holds a SpotPrefrences response, an error string and a user string, and all three can be
 * replaced through setters. Every constructor ends in the three-argument one, so that constructor
 * is the only place the fields are first assigned.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.SpotPrefrences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdateSpotPrefEvent {

    private SpotPrefrences spotPreferenceResponse;

    private String error;

    private String user;

    public UpdateSpotPrefEvent(
            final SpotPrefrences spotPreferenceResponse,
            final String error,
            final String user) {
        this.spotPreferenceResponse = spotPreferenceResponse;
        this.error = error;
        this.user = user;
    }

    public final String getError() {
        return this.error;
    }

    public final SpotPrefrences getSpotPreferenceResponse() {
        return this.spotPreferenceResponse;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setError(final String error) {
        this.error = error;
    }

    public final void setSpotPreferenceResponse(final SpotPrefrences spotPreferenceResponse) {
        this.spotPreferenceResponse = spotPreferenceResponse;
    }

    public final void setUser(final String user) {
        this.user = user;
    }

    // Each set bit of defaultsMask replaces the matching argument with null.
    public UpdateSpotPrefEvent(
            final SpotPrefrences spotPreferenceResponse,
            final String error,
            final String user,
            int defaultsMask,
            final DefaultConstructorMarker syntheticCtorMarker) {
        // The marker argument is never read. For example, a mask of 2 keeps the response and the
        // user and replaces only the error with null, while a mask of 5 (1 + 4) keeps only the
        // error.
        this((defaultsMask & 1) != 0 ? null : spotPreferenceResponse,
                (defaultsMask & 2) != 0 ? null : error,
                (defaultsMask & 4) != 0 ? null : user);
    }

    public UpdateSpotPrefEvent() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields start as null.
        this(null, null, null, 7, (DefaultConstructorMarker) null);
    }
}
