/*
 * Wraps an Android Bundle, set once in the constructor and returned unchanged by its getter.
 */
package com.garrivik.milestone.events.socketio;

import android.os.Bundle;

public class ContentSharedEvent {
    private Bundle bundle;

    public ContentSharedEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
