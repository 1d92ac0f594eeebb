package com.garrivik.milestone.utils.thread.background;

/**
 * Priority of a background task; a later constant runs first.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
