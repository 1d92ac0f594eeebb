package com.garrivik.milestone.utils.thread;

/**
 * Life of a CoroutinesTask: not started, running, done.
 */
public enum Status {
    PENDING,
    RUNNING,
    FINISHED
}
