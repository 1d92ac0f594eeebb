/*
 * An event type with no fields, whose type alone carries the message.
 */
package com.garrivik.milestone.translate.events;

public final class LanguageFailureEvent {
    public LanguageFailureEvent() {
        //empty constructor
    }
}
