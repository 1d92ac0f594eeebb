package com.garrivik.milestone.events;

/**
 * Event to select chat tab
 */
public class SelectChatTabEvent {
}
