package com.garrivik.milestone.events;

/**
 * Event posted for click on user tag
 */
public class SearchUserEvent {
}
