package com.garrivik.milestone.events;

import android.content.Intent;

/**
 * Hands an activity result on to the web app plugin waiting for it.
 */
public class OnActivityResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public OnActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
