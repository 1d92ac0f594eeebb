package com.garrivik.milestone.events;

/**
 * Event posted for disabling Swipe To Refresh
 */
public class DisableSwipeToRefresh {
}
