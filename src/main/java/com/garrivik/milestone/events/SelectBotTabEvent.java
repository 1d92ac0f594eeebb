package com.garrivik.milestone.events;

/**
 * Event to select bot tab
 */
public class SelectBotTabEvent {
}
