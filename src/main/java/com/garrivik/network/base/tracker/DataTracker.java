/*
 * Keeps running totals of bytes sent and received and logs each new total at debug level.
 * Long.MIN_VALUE marks a total as unset; the first append after construction or reset turns it
 * into zero before adding, and reset puts both totals back to unset.
 */
package com.garrivik.network.base.tracker;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.tracker.interfaces.IDataTracker;

import kotlin.jvm.internal.Intrinsics;

public final class DataTracker implements IDataTracker {
    private final ILogger logger;
    private long bytesSent;
    private long bytesReceived;

    public DataTracker(final ILogger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
        bytesSent = Long.MIN_VALUE;
        bytesReceived = Long.MIN_VALUE;
    }

    @Override
    public final void appendBytesReceived(final long bytes) {
        // For example, appending 100 to an unset total gives 0 + 100 = 100.
        if (bytesReceived == Long.MIN_VALUE) bytesReceived = 0L;
        bytesReceived += bytes;
        logger.logDebug(Intrinsics.stringPlus("Bytes received ", bytesReceived));
    }

    @Override
    public final void appendBytesSent(final long bytes) {
        if (bytesSent == Long.MIN_VALUE) bytesSent = 0L;
        bytesSent += bytes;
        logger.logDebug(Intrinsics.stringPlus("Bytes sent ", bytesSent));
    }

    @Override
    public final void reset() {
        bytesSent = Long.MIN_VALUE;
        bytesReceived = Long.MIN_VALUE;
    }

}
