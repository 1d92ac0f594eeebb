package com.garrivik.milestone.events;

/**
 * Event posted for hiding the main Appbar
 */
public class HideAppbarEvent {
}
