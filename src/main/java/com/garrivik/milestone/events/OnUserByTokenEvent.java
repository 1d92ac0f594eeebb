package com.garrivik.milestone.events;

/**
 * Event received when user fetched by token is available
 */
public class OnUserByTokenEvent {
}
