package com.garrivik.milestone.events;

/**
 * Event posted for enabling Swipe To Refresh
 */
public class EnableSwipeToRefresh {
}
