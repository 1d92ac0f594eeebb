package com.garrivik.milestone.events;

/**
 * Event to open gallery
 */
public class OpenGalleryEvent {
}
