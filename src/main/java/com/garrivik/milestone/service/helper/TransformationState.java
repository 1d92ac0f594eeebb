/*
 * Mutable record of one media transformation: its state code, its progress from 0 to MAX_PROGRESS,
 * a stats text and a request id. The listener updates it through the setters, while the public
 * fields can be read directly.
 */
package com.garrivik.milestone.service.helper;

public class TransformationState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_ERROR = 5;

    public static final int MAX_PROGRESS = 100;

    /**
     * Starts as idle with zero progress until the listener's onStarted callback arrives.
     */
    public int state = STATE_IDLE;
    public int progress = 0;
    public String stats = null;
    public String requestId;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }
}
