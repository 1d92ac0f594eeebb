package com.garrivik.milestone.events;

/**
 * Event posted for clicking on tag
 */
public class SearchTagPostEvent {
}
