package com.garrivik.milestone.events;

/**
 * Event to select feed tab
 */
public class SelectFeedTabEvent {
}
