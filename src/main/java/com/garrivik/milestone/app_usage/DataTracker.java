/*
 * Counts bytes sent and received in a lazily created singleton that AppUsageDBWorker reads when a
 * session starts and ends. Both counters start at Long.MIN_VALUE, which stands for nothing counted
 * yet.
 */
package com.garrivik.milestone.app_usage;

import com.garrivik.milestone.utils.Logger;

public class DataTracker {

    private static DataTracker dataTracker;
    long bytesSent = Long.MIN_VALUE;
    long bytesReceived = Long.MIN_VALUE;

    private DataTracker() {

    }

    public static DataTracker getInstance() {
        if (dataTracker == null) {
            dataTracker = new DataTracker();
        }
        return dataTracker;
    }

    public void appendBytesReceived(long bytes) {
        // The first append turns the marker into zero before adding: a fresh tracker given 300
        // holds 300.
        if (bytesReceived == Long.MIN_VALUE) {
            bytesReceived = 0;
        }

        bytesReceived = bytesReceived + bytes;
        Logger.d("Bytes received " + bytesReceived);
    }

    public void appendBytesSent(long bytes) {
        if (bytesSent == Long.MIN_VALUE) {
            bytesSent = 0;
        }

        bytesSent = bytesSent + bytes;
        Logger.d("Bytes sent " + bytesSent);
    }

    /**
     * Reset the byte count
     */
    void reset() {
        // Returns both counters to the marker, so the next append starts again from zero.
        bytesSent = Long.MIN_VALUE;
        bytesReceived = Long.MIN_VALUE;
    }
}
