package com.garrivik.milestone.events;

/**
 * Event on the basis of which retry timer is canceled
 */
public class CancelRetryTimerEvent {
}
