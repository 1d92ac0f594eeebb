/*
 * Carries no data; its type alone is the whole signal.
 */
package com.garrivik.milestone.events.httpevent;

public class GetBotButtonColorEvent {

    public GetBotButtonColorEvent() {
    }
}
