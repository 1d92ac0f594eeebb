package com.garrivik.milestone.events;

/**
 * Event to start upload initalization task
 */
public class InitUploadEvent {
}
