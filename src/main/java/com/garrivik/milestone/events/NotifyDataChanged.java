package com.garrivik.milestone.events;

/**
 * Event posted for data changed
 */
public class NotifyDataChanged {
}
