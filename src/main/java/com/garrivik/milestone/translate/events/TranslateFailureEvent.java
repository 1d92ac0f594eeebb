package com.garrivik.milestone.translate.events;

/**
 * Posted when a translation failed.
 */
public class TranslateFailureEvent {
}
