package com.garrivik.milestone.events;

/**
 * Event to select activity tab
 */
public class SelectActivityTabEvent {
}
