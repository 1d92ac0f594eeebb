package com.garrivik.milestone.events;

/**
 * Event to select first tab
 */
public class SelectFirstTabEvent {
}
